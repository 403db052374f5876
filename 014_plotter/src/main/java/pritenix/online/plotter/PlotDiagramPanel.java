/*
 * Draws the time series of one or more plot channels into a PlotPanel canvas and surrounds it with
 * headline, mode label, y and t axes, captions, a channel legend with tooltips, a connection
 * indicator and a mouse-value readout. Live samples enter through addOnlineData into aoThreadData
 * under oLockData, which may move the time window (lOffset); the panel then draws under
 * oLockPaint, either appending new segments or rebuilding the whole canvas. In time mode aoData is
 * the same array as aoThreadData and the window follows the newest sample of the scaling channel;
 * scroll mode draws a cloned snapshot and allows zooming and scrollbars. Each channel has its own
 * y and t scales and zoom stack, but only those of inScaleChannel drive drawing. Partial updates
 * draw into the shared offscreen image and copy it to the screen.
 */
package pritenix.online.plotter;

import java.awt.Adjustable;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

import pritenix.components.BitmapComponent;
import pritenix.online.islplotter.PlotData;
import pritenix.print.SimpleComponentPrinter;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.tools.pdf.PdfExportThread;
import pritenix.tools.pdf.SimpleComponentExportable;
import pritenix.webomt.data.plotter.PlotAlarmInfo;
import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.plotter.PlotDiagram;

/**
 * This component displays the diagram of data of one or more plot channels.
 * The data drawn is variably (live) or static.
 * It is possible to show the connection state.
 * It is possible to zoom and move (scrolling) of the diagramm.
 * It is possible to switch between time-mode with autoscaling and
 * scroll-mode with modifying time-scope.
 * It is possible to change settings by a popup menu.
 */
public class PlotDiagramPanel extends Panel
	implements AdjustmentListener, FocusListener, MouseListener, ActionListener, 
			   PlotConnectState, KeyListener, LocaleListener, MouseMotionListener
{
/******************************************************************************/	
	
    private PlotDiagram DiagramSettings;
	
	/**
	 * Constructor
	 * @param Settings 		The settings of the diagram
	 * @param bShowInfoButton Show button for diagram properties dialog
	 * @param bEnablePopUpMenu Enable popup menu
	 * @param bEditable	Channels editable before diagram runs
	 * @param OffsetTime	Offset time of the time window
	 * @param nX 			x-coordinate of the diagram - without border
	 * @param nY			y-coordinate of the diagram - without border
	 * @param nWidth		width of the diagram - including border
	 * @param nHeight		height of the diagram - including border
	 * @param Data			defines data of plot channels
	 * @throws NullPointerException There are one or more null objects indeed of objects
	 * @throws IllegalArgumentException There are no channels or data defined
	 */
    public PlotDiagramPanel(PlotDiagram Settings, boolean bShowInfoButton, boolean bEnablePopUpMenu, boolean bEditable, TimeFormat OffsetTime,
						    int nX, int nY, int nWidth, int nHeight, PlotData[] Data)
	{	
		// Null settings or a null offset time throw NullPointerException; an empty or null channel
		// array or data array throws IllegalArgumentException, all before any field is assigned.
		if (Settings == null)throw new NullPointerException(getClass().getName() + " No diagram settings defined!");		
		if (OffsetTime == null)throw new NullPointerException(getClass().getName() + " No offset time defined!");

		if (Settings.getChannels() == null || Settings.getChannels().length < 1)throw new IllegalArgumentException(getClass().getName() + " No plot channels defined!");		
		if (Data == null || Data.length < 1)throw new IllegalArgumentException(getClass().getName() + " No plot data defined!");

		DiagramSettings = Settings;
		// The channel count comes from the settings, not from Data; Data is indexed by channel
		// number, so it needs at least nChannels entries for the null check loop below.
		nChannels = DiagramSettings.getChannels().length;
		aoChannels = DiagramSettings.getChannels();

		this.nWidth = nWidth;
		this.nHeight = nHeight;
		
		this.bEditable = bEditable;
        this.bEnablePopUpMenu = bEnablePopUpMenu;
		
		// Both references start on the same array: aoThreadData always receives new samples,
		// aoData is what gets drawn; they differ only while scroll mode shows its cloned snapshot.
		aoData = Data;
		aoThreadData = Data;
		
		for (int inCount = 0; inCount < nChannels; inCount++)
		{
			if (aoChannels[inCount] == null)throw new NullPointerException(getClass().getName() + " A plot channel is not defined!");	
			if (aoData[inCount] == null) throw new NullPointerException(getClass().getName() + " Plot data of a channel is not defined!");
		}
		
		// Set default
		bIsFocus = false;
		// The panel starts in time mode, in which the window follows the newest sample and no zoom
		// or scrollbars are offered.
		bTimeMode = true;
		
		bShowConnectionState = false;
		nConnectionState = nCLOSED;
		
		MouseValueTime = new StringBuffer();
		MouseValueDate = new StringBuffer();
		
		inScaleChannel = 0;
		
		oLockData = new Object();
		oLockPaint = new Object();
		
		// Zoom
		aoZoomScaleY = new PlotScaleY[nChannels][nZOOM_MAX];
		aoZoomScaleT = new PlotScaleT[nChannels][nZOOM_MAX];
		anZoomCount = new int[nChannels]; // 0
		
		// Runs after bTimeMode is set because the reserved width for the cursor readout depends on
		// the mode; in time mode it comes out as 0.
		setChannelDrawingWidth();
		
		// anLastDrawn keeps per channel the index of the last sample drawn incrementally; -1 makes
		// the next incremental draw start from the beginning.
		anLastDrawn = new int[nChannels];
		resetLastDrawn();
		
		LastPopup = null;
		
		FontNormal = new Font("Arial", Font.PLAIN, 11);
		// Metrics are taken from a throwaway Label because the panel has no graphics yet;
		// createOffScreenImage replaces both with metrics of the offscreen graphics once that
		// exists.
		FMnormal = new Label().getFontMetrics(FontNormal);
		FontHeadline = new Font("Arial", Font.BOLD, 12);
		FMheadline = new Label().getFontMetrics(FontHeadline);
		FontMode = new Font("Arial", Font.PLAIN, 9);
		
		OffscreenImage = null;
		OSGraph = null;
		
		// Make panel
        setBounds(nX, nY, nWidth, nHeight);
		setBackground(new Color(DiagramSettings.getBGColor()));
		setFont(FontNormal);		
		// With a null layout every child is placed by setBounds here and in UpdateSize.
		setLayout(null);
		
		// Set initial canvas size
		nCanvasX = 60;
		nCanvasY = 35;
		nCanvasWidth = nWidth - 84;
		nCanvasHeight = nHeight - 95;
		
		// Draw canvas
		PPanel = new PlotPanel(DiagramSettings, nCanvasX, nCanvasY, nCanvasWidth + 1, nCanvasHeight + 1, this, bTimeMode);
		add(PPanel);

		// Properties button
		if (bShowInfoButton && bEnablePopUpMenu)
		{
			InfoButton = new Button(PlotLanguageController.GetInstance().GetText("InfoButton", "Settings"));
			InfoButton.setBounds(nWidth - 72, 4, 70, 15);
			InfoButton.setActionCommand("Info");
			InfoButton.addActionListener(this);
			add(InfoButton);
		}
		
		// Init horizontal component
		HorizBar = new Scrollbar(Scrollbar.HORIZONTAL);
		// The horizontal scrollbar sits in the 15 px strip above the canvas and the vertical one 4
		// px right of it; both stay hidden until the scaling channel is zoomed in scroll mode.
		HorizBar.setBounds(nCanvasX, nCanvasY - 15, nCanvasWidth, 13);
		HorizBar.addAdjustmentListener(this);
		
		// Init vertical component
		VertiBar = new Scrollbar(Scrollbar.VERTICAL);
		VertiBar.setBounds(nCanvasX + nCanvasWidth + 4, nCanvasY, 13, nCanvasHeight);
		VertiBar.addAdjustmentListener(this);
		
		hideScrollbars();

		add(HorizBar);
		add(VertiBar);		
		
		// Create axis data
		createScaleY();
		createScaleT();

		// Init scaling settings
		setTimeWindow(OffsetTime.getHsTick() / 1000L * 10000L);

		// Set listeners
		addMouseListener(this);
		addMouseMotionListener(this);
		addFocusListener(this);
		addKeyListener(this);
		
		// Tool tips for channel description
		TooltipAreas = new Vector();		
		TooltipChannels = new Vector();

		// Observer
		PlotterObservable = new ObservablePlotter();
		// Pushes the default locale into the shared PlotLanguageController and sets the date
		// label; it runs after the Info button exists so that button's text is set too.
		InitLanguage(Locale.getDefault());
	}	
/******************************************************************************/	
	/**
	 * Updates the diagram (invokes for resized windows)
	 */
	public void UpdateSize()
	{
		// Called from paint, so a resize is picked up on the next repaint; nothing happens when
		// the size is unchanged.
		Dimension Dim = getSize();
		
		if (nWidth != Dim.width || nHeight != Dim.height)
		{
			nWidth = getSize().width;
			nHeight = getSize().height;
			
			// Set canvas size
			nCanvasWidth = nWidth - 84;
			// Same margins as in the constructor, so the canvas keeps its left and top offset and
			// only grows or shrinks.
			nCanvasHeight = nHeight - 95;
			
			PPanel.UpdateSize(nCanvasX, nCanvasY, nCanvasWidth + 1, nCanvasHeight + 1);

            PPanel.repaint();
			// Scrollbars
			HorizBar.setBounds(nCanvasX, nCanvasY - 15, nCanvasWidth, 13);
			VertiBar.setBounds(nCanvasX + nCanvasWidth + 4, nCanvasY, 13, nCanvasHeight);
			
			// Recreate axis to fit new canvas size		
			createScaleY();
			createScaleT();

			// Set correct axis if needed
			if (!bTimeMode)SetScrollMode();
			
			// Info button
			if (InfoButton != null)InfoButton.setBounds(nWidth - 72, 4, 70, 15);
		}
	}	
/******************************************************************************/			
	/**
	 * Adds online data
	 * @param alDataT		Time data
	 * @param afDataY		Y-axis related data
	 * @param bRepaint Redraws the graph
	 * @throws NullPointerException No data
     */
	public void addOnlineData(long[] alDataT, float[] afDataY, boolean bRepaint) throws NullPointerException	
	{
        // alDataT and afDataY are indexed by channel and carry one new sample per channel, so both
        // need nChannels entries.
        boolean bModified = false;

		// Rejected before any lock is taken, so a null argument changes nothing.
		if( alDataT == null ||  afDataY == null) throw new NullPointerException();
		
		// First step: add new data
		synchronized (oLockData)
		{
			// Samples always go into aoThreadData; in scroll mode the live buffers keep filling
			// while the display shows its snapshot.
			for (int nCount = 0; nCount < nChannels; nCount++)aoThreadData[nCount].addElement(alDataT[nCount], afDataY[nCount]);
			
			// Modify time window and scaling
			if (bTimeMode)bModified = setTimeWindowToEnd(alDataT[inScaleChannel], DiagramSettings.isMoveBySteps());
		}
		
		// Second step: draw added data
		synchronized (oLockPaint)
		{
			// The data lock is released before the paint lock is taken. A moved window needs the
			// whole canvas and the t axis redrawn; otherwise only the new segments are appended
			// from anLastDrawn.
			if (bModified)
			{
				if( bRepaint )
				{
					// Rebuild graphic
					paintCanvas(true);
					updateTaxis();
				}
			}
			else
			{			
				// In scroll mode nothing is drawn here; new samples show up only after switching
				// back to time mode.
				if (bTimeMode && bRepaint)
				{
					drawChannels(true);
					PPanel.repaintData();
				}
			}
		}
	}
/******************************************************************************/	
	/**
	 * Update data. It sets automatically the time window to the virtually end of the diagram.
	 * Thus setTimeWindowToEnd() is needed.
	 */
	public void UpdateData()
	{
		// Same two phases as addOnlineData, but without new samples: the window is moved to the
		// newest sample already held for the scaling channel.
		boolean bModified = false;
		
		// First step
		synchronized (oLockData)
		{
			// Modify time window and scaling
			if (bTimeMode && aoThreadData[inScaleChannel].isInitialized())
			{
				// Element index 0 is the time value; casting to long drops any fraction.
				int nIndex = aoThreadData[inScaleChannel].getLastPosition();
				double anValue[] = aoThreadData[inScaleChannel].getElement( nIndex );
				bModified = setTimeWindowToEnd((long)anValue[0], DiagramSettings.isMoveBySteps());
			}
		}
		
		// Second step
		synchronized (oLockPaint)
		{
			if (bModified)
			{
				// Rebuild graphic
				paintCanvas(true);
				updateTaxis();
			}
			else
			{
				// Without a window move only segments after anLastDrawn are appended, so a call
				// with no new data draws nothing new.
				if (bTimeMode)
				{
					drawChannels(true);
					PPanel.repaintData();					
				}	
			}
		}
	}
/******************************************************************************/			
	/**
	 * Sets the state of the connection
	 * @param nState The connection state
	 * @see pritenix.online.plotter.PlotConnectState
	 */		
	public synchronized void setConnectionState(int nState)
	{
		// Condition
		if (nState != nOPEN &&
			nState != nOPENED &&
			nState != nCOMMUNICATE &&
			nState != nCLOSE &&
			nState != nCLOSED) return;

		// An unchanged state skips the redraw.
		if (nState == nConnectionState)return;

		// Holds the panel monitor and then oLockPaint; only the indicator is redrawn into the
		// offscreen image and copied to the screen, without a full repaint.
		synchronized (oLockPaint)
		{			
			nConnectionState = nState;
			updateConnectionState();
		}
	}
/******************************************************************************/		
	/**
	 * Sets the connection state indicator visible or invisible
	 * @param bDisplay Visible or not visible
	 */	
	public synchronized void setConnectionStateVisible(boolean bDisplay)
	{
		// Condition
		if (bDisplay == bShowConnectionState)return;

		synchronized (oLockPaint)
		{
			bShowConnectionState = bDisplay;		
			updateConnectionState();
		}
	}
/******************************************************************************/			
	/**
 	 * Overwritten method to avoid flickering when repainting the panel.
 	 * Needed for the function of double-buffering.
	 * @param Graphic Graphic object
	 */
	public void update(Graphics Graphic)
	{
		synchronized (oLockPaint)
		{
			// The offscreen image is dropped on every update, so createOffScreenImage, which only
			// allocates when it is null, makes one at the current nWidth and nHeight.
			OffscreenImage = null;
			
			createOffScreenImage();	
			
			// createImage returns null while the panel is not displayable, and then nothing is
			// drawn.
			if (OSGraph != null && OffscreenImage != null)
			{		
				OSGraph.setColor(getBackground());
				OSGraph.fillRect(0, 0, nWidth, nHeight);

				OSGraph.setColor(getForeground());
				// paint receives OSGraph here, so its check against OSGraph does not queue another
				// repaint.
				paint(OSGraph);

				// Draw the image
				Graphic.drawImage(OffscreenImage, 0, 0, this);
			}
		}
	}	
/******************************************************************************/			
	/**
	 * Overwritten method.
	 * @param Graphic Graphic object
	 */
	public void paint(Graphics Graphic)
	{		
		// Size and time window are brought up to date before drawing, so layout and lOffset match
		// the current state.
		UpdateSize();
		UpdateData();
		
		// When paint is called with a graphics other than OSGraph, a repaint is requested so that
		// update runs and draws through the offscreen image.
		if (Graphic != OSGraph)repaint();

		synchronized (oLockPaint)
		{
			// Refresh canvas
			PPanel.clear();

			// draw border	
			if (DiagramSettings.isShowBorder())
			{
				// A focused panel gets a red double frame, otherwise blue; updateBorder uses the
				// same colors and rectangles.
				if (bIsFocus)
					Graphic.setColor(Color.red);
				else
					Graphic.setColor(Color.blue);
							
				Graphic.drawRect(0, 0, nWidth - 1, nHeight - 1);
				Graphic.drawRect(1, 1, nWidth - 3, nHeight - 3);	
			}	

			drawHeadline(Graphic);
			drawTimeScrollMode(Graphic);
			drawConnectionState(Graphic);
			drawAxisCaptions(Graphic);
			drawAllChannelInfo(Graphic);
			drawYaxis(Graphic);
			drawTaxis(Graphic);

			// paintCanvas(false) calls drawChannels(false), which resets anLastDrawn and draws
			// every channel from its first sample.
			paintCanvas(false);
		}		
	}	
/******************************************************************************/		
	/**
	 * Clears the mouse reference values
	 */
	public void clearMouseValue()
	{
        // The readout text starts at x = nWidth - 170 with baselines 17 and 5 px above the bottom;
        // the erased rectangles are as wide as the strings last drawn.
        int nFontHeight = FMnormal.getHeight();
		int nXdraw = nWidth - 170;
		int nYDrawTime = nHeight - 17;
		int nYDrawDate = nHeight - 5;

		// Without an offscreen image there is nothing to erase.
		if (OSGraph == null)return;

		OSGraph.setColor(new Color(DiagramSettings.getBGColor()));
		// Each fill starts one font height above the baseline and is 2 px taller so it also covers
		// descenders.
		OSGraph.fillRect(nXdraw, nYDrawTime - nFontHeight, FMnormal.stringWidth(MouseValueTime.toString()), nFontHeight + 2);
		OSGraph.fillRect(nXdraw, nYDrawDate - nFontHeight, FMnormal.stringWidth(MouseValueDate.toString()), nFontHeight + 2);

		copyOffScreenImage();		
	}
/******************************************************************************/			
	/**
	 * Refreshes the mouse reference values
	 * @param nX	Value at x-axis
	 * @param nY Value at y-axis
     */
	public void drawMouseValue(int nX, int nY)
	{
        // Any exception from isInitialized is treated as uninitialized data, and then no readout
        // is drawn.
        boolean bInitialized = false;
        
        try
        {
			bInitialized = aoData[inScaleChannel].isInitialized();
        }
        catch (Exception Exc)
        {
        }

		if (nChannels <= 0 || OSGraph == null || !bInitialized)return;
		
		int nFontHeight = FMnormal.getHeight();		
		int nXdraw = nWidth - 170;
		int nYDrawTime = nHeight - 17;
		int nYDrawDate = nHeight - 5;
		
		// The previous text is erased first, using the widths of the strings stored by the last
		// call.
		OSGraph.setColor(new Color(DiagramSettings.getBGColor()));
		OSGraph.fillRect(nXdraw, nYDrawTime - nFontHeight, FMnormal.stringWidth(MouseValueTime.toString()), nFontHeight + 2);
		OSGraph.fillRect(nXdraw, nYDrawDate - nFontHeight, FMnormal.stringWidth(MouseValueDate.toString()), nFontHeight + 2);

		// The pixel x is turned into a time through the scaling channel's t scale and lOffset.
		long lValue = aoScaleT[inScaleChannel].getTvalue(nX, lOffset);
		
		String szTime, szTimeUnit;
		// With small time on, the value is formatted in the axis' current nMode and its unit;
		// otherwise mode 0 is used.
		if (DiagramSettings.isSmallTime())
		{
			szTime = PlotTimeUnit.toStringValue(aoScaleT[inScaleChannel].nMode, lValue, 2);
			szTimeUnit = PlotTimeUnit.toStringTimeUnit(aoScaleT[inScaleChannel].nMode);
		}
		else {
			szTime = PlotTimeUnit.toStringValue(0, lValue, 2);
			szTimeUnit = PlotTimeUnit.toStringTimeUnit(0);			
		}
		// The pixel y is turned into a value through the scaling channel's y scale.
		String szYvalue = ToolClass.FloatValueToString(aoScaleY[inScaleChannel].getYvalue(nY));

		// Format time string		
		TimeZone Default = TimeZone.getDefault();		
		// The zone offset at lValue is subtracted before formatting in the default zone, so the
		// shown date is the calendar date lValue has in UTC.
		Date NewDate = new Date(lValue - Default.getOffset(lValue));
		DateFormat DateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());		
		String szDateString = DateFormatter.format(NewDate);
		
		StringBuffer OutString = new StringBuffer(40);
		OutString.append("(t: "); OutString.append(szTime); OutString.append(" "); OutString.append(szTimeUnit);
		OutString.append(" / Y: "); OutString.append(szYvalue); OutString.append(")");
		StringBuffer DateOutString = new StringBuffer(40);
		DateOutString.append("("); DateOutString.append(szDateLabel); 
		DateOutString.append(": "); DateOutString.append(szDateString); DateOutString.append(")");

		OSGraph.setColor(new Color(DiagramSettings.getAxisColor()));
		OSGraph.drawString(OutString.toString(), nXdraw, nYDrawTime);
		OSGraph.drawString(DateOutString.toString(), nXdraw, nYDrawDate);

		// The new strings are stored after copying, so the next call erases exactly the text now
		// on screen.
		copyOffScreenImage();
		MouseValueTime = OutString;
		MouseValueDate = DateOutString;
	}
/******************************************************************************/		
	/**
	 * This method is for MouseListener.
	 * @param Evt Mouse event
	 * @see java.awt.event.MouseListener
	 */
	public void mouseReleased(MouseEvent Evt)
	{
		int nModifier;

        // Only the right button, read from the event modifiers, opens the menu, and only when
        // popups are enabled.
        if( bEnablePopUpMenu )
        {
            nModifier = Evt.getModifiers();
            if ((nModifier & InputEvent.BUTTON3_MASK) != 0)        
            {
                // The previous popup is removed before a new one is built, so at most one
                // PlotPopUp is a child of the panel.
                if (LastPopup != null)
                {
                    remove(LastPopup);
                    LastPopup = null;
                }
            
                boolean bZoomIn = false, bZoomOut = false;
                // Zoom in is offered until nZOOM_MAX levels are stacked for the scaling channel;
                // zoom out once at least one level exists.
                if (anZoomCount[inScaleChannel] < nZOOM_MAX)bZoomIn = true;
                if (anZoomCount[inScaleChannel] > 0)bZoomOut = true;
                // Channel editing is offered only in scroll mode and only when the panel was built
                // editable.
                boolean bEdit = !bTimeMode;
                if(!bEditable) bEdit = false;
                
                // Heavyweight popups are requested, since lightweight ones are painted beneath
                // heavyweight AWT components such as the scrollbars and the button.
                PlotPopUp.setDefaultLightWeightPopupEnabled(false);
                LastPopup = new PlotPopUp(this, aoChannels, nChannels, inScaleChannel, bTimeMode, bZoomIn, bZoomOut, bEdit);
                add(LastPopup);
                // The menu opens at the event position relative to the component that sent the
                // event.
                LastPopup.show(Evt.getComponent(), Evt.getX(), Evt.getY());
            }
        }
	}

	public void mousePressed(MouseEvent Evt) {}
	public void mouseClicked(MouseEvent Evt) {}
	
	public void mouseEntered(MouseEvent Evt) {}
	public void mouseExited(MouseEvent Evt)
	{
        // Leaving the panel hides the current channel tooltip.
        if( TipPopup  != null )
        {
            TipPopup.hide();
        }
	}
/******************************************************************************/		
	/**
	 * This method is for MouseMotionListener.
	 * @param Evt Mouse event
	 * @see java.awt.event.MouseMotionListener
	 */
	public void mouseDragged(MouseEvent Evt) {}
/******************************************************************************/		
	/**
	 * This method is for MouseMotionListener.
	 * @param Evt Mouse event
	 * @see java.awt.event.MouseMotionListener
	 */
	public void mouseMoved(MouseEvent Evt)
	{
        // Areas are scanned in legend order; the first that holds the pointer shows its channel's
        // tooltip and ends the loop.
        for( int nTipAreaIndex = 0; nTipAreaIndex < TooltipAreas.size(); nTipAreaIndex++)
        {
            boolean bXOK, bYOK, bShow;
            
            Rectangle TipArea = (Rectangle)TooltipAreas.get(nTipAreaIndex);
			int nTipX = (int) TipArea.getX();
			int nTipY = (int) TipArea.getY();
			int nTipX2 = nTipX + (int)TipArea.getWidth();
			int nTipY2 = nTipY + (int)TipArea.getHeight();
			
			int nMouseX = Evt.getX(); // X-Position des Mauszeigers
			int nMouseY = Evt.getY(); // Y-Position des Mauszeigers

			// Bounds are inclusive on all four edges, so the pointer on the right or bottom edge
			// still matches.
			bXOK = nMouseX >= nTipX && nMouseX <= nTipX2;
			bYOK = nMouseY >= nTipY && nMouseY <= nTipY2;

			bShow = bXOK && bYOK;

			// Tool tip show or hide.
			if(bShow)
			{
			    // Get the tool tip
				Tip.setTipText(aoChannels[((Integer)TooltipChannels.get(nTipAreaIndex)).intValue()].getToolTipText());
				
                // A Popup cannot be moved, so on each move inside an area the old one is hidden
                // and a new one is created at the pointer.
                if( TipPopup != null )
                {
                    TipPopup.hide();
                }

				// Get the mouse position in virtual screen coordinates
				Point MousePoint = Evt.getPoint();
				
				// Convert the point to screen coordinates
				SwingUtilities.convertPointToScreen(MousePoint, this);
				
				// get a popup for a JToolTip
				TipPopup = PopupFactory.getSharedInstance().getPopup(null, Tip, MousePoint.x, MousePoint.y+20);
				
				// Show the popup window with the tool tip
				TipPopup.show();					
			}
			else
			{			
				// Each area that does not hold the pointer hides the popup, so it disappears once
				// the pointer leaves all areas.
				if (TipPopup != null)
				{
					// Stop the tip popup window
					TipPopup.hide();
				}
			}	
            if( bShow ) break;
        }	
	}
/******************************************************************************/
	/** 
	 * This method is for ActionLisner (popup menu).
	 * @param ActEvt Action event 
	 * @see java.awt.event.ActionListener
	 */
	public void actionPerformed(ActionEvent ActEvt)
	{
		// Commands come from PlotPopUp items, the Info button and the events built by keyPressed;
		// focus is requested first so keyboard shortcuts keep working after a menu click.
		String szCommand = ActEvt.getActionCommand();
		setFocus();
			
		if ("default".equals(szCommand))
		{
			// Resets the incremental drawing and returns the scaling channel to the scale saved
			// before its first zoom; nothing changes when it is not zoomed.
			resetLastDrawn();
			zoomOut(true);		
		}
		else if ("zoom t-axis in".equals(szCommand))
		{	
			// Zooms onto the middle half of the canvas width. Example: nCanvasWidth 516 gives half
			// 257, start 128 and end 385; mode 2 changes the t axis only.
			int nHalfWidth = (nCanvasWidth - 2) / 2;
			int nXstart = nHalfWidth / 2;
			int nXend = nXstart + nHalfWidth;

			zoomIn(nXstart, 0, nXend, 0, 2);
		}
		else if ("zoom y-axis in".equals(szCommand))
		{			
			// Same middle half vertically; mode 1 changes the y axis only.
			int nHalfHeight = (nCanvasHeight - 2) / 2;
			int nYstart = nHalfHeight / 2;
			int nYend = nYstart + nHalfHeight;

			zoomIn(0, nYstart, 0, nYend, 1);
		}
		else if ("zoom out".equals(szCommand))
		{
			zoomOut(false);
		}
		else if ("time mode".equals(szCommand))
		{
			SetTimeMode(); 
		}
		else if ("scroll mode".equals(szCommand))
		{
			SetScrollMode();
		}
		else if ("Scaling Channel".equals(szCommand))
		{
			boolean bRepaint = false;
			
			// LastPopup is the menu that sent the command and reports the chosen channel.
			int inNewScaleChannel = LastPopup.getScalingChannel();
			if (inNewScaleChannel != inScaleChannel)
			{
				setScalingChannel(inNewScaleChannel);
				bRepaint = true;
			}
			
			// A hidden channel chosen for scaling is made visible, so the axes shown belong to a
			// drawn curve.
			if (!aoChannels[inScaleChannel].isVisible())
			{
				aoChannels[inScaleChannel].setVisible(true);
				bRepaint = true;
			}
			
			if (bRepaint)
			{
				resetLastDrawn();
				repaint();
			}
		}
		else if ("Displayed Channels".equals(szCommand))
		{
			int inToggledChannel = LastPopup.getToggledChannel();
			
			// -1 means the menu reports no toggled channel, and nothing changes.
			if (inToggledChannel != -1)
			{				
				if (aoChannels[inToggledChannel].isVisible())
				{
					aoChannels[inToggledChannel].setVisible(false);
					
					// Is active channel?
					if (inToggledChannel == inScaleChannel)
					{
						// Scale to next channel
						int inNewScaleChannel = -1;
						
						for (int nCount = 0; nCount < nChannels; nCount++)
						{
							if (aoChannels[nCount].isVisible())
							{
								inNewScaleChannel = nCount;
								break;
							}
						}
						
						if (inNewScaleChannel < 0)
						{
							inNewScaleChannel = inScaleChannel;
							
							if (inNewScaleChannel + 1 == nChannels)inNewScaleChannel = 0;
							else inNewScaleChannel++;
						}
                        
                        setScalingChannel(inNewScaleChannel);
                        
                        if (!aoChannels[inScaleChannel].isVisible())
                        {
                            aoChannels[inScaleChannel].setVisible(true);
                        }
					}
				}
				else
				{
					// A hidden channel is shown again without changing the scaling channel.
					aoChannels[inToggledChannel].setVisible(true);
				}
			
				resetLastDrawn();
				repaint();
			}		
		}
		else if ("Edit Channel".equals(szCommand))
		{
			int inEditedChannel = LastPopup.getEditedChannelNumber();
						
			if (inEditedChannel != -1)
			{				
				// A null channel from the menu means the edit was not completed, and nothing
				// changes.
				PlotChannel NewChannel = LastPopup.getEditedChannel();
				
				if (NewChannel != null)
				{
					// The zoom stack of the old channel is dropped before replacement, because its
					// saved scales belong to the old settings.
					deleteZoomData(inEditedChannel);	
					
					aoChannels[inEditedChannel] = NewChannel;
					
					// The new t scale spans the channel's current data, or getXTo when it has
					// none; the y scale comes from the new settings.
					createScaleTdata(inEditedChannel);
					createScaleY(inEditedChannel);

					// For the scaling channel the window restarts at its first sample, and in
					// scroll mode the scrollbars are hidden because the rebuilt scale is not
					// zoomed.
					if (inEditedChannel == inScaleChannel)
					{
						if (!bTimeMode)hideScrollbars();
					
						synchronized (oLockData)
						{
							setTimeWindow();
						}
					}
					
					resetLastDrawn();
					// Observers receive the new PlotChannel here and DiagramSettings after the
					// properties dialog, so the argument's type tells which changed.
					PlotterObservable.SetChanged();
					PlotterObservable.notifyObservers(NewChannel);
					repaint();
					paintCanvas(true);
				}
			}		
		}
		else if ("Info".equals(szCommand))
		{		
			// A synthetic right-button release at (nWidth - 33, 3), next to the Info button, opens
			// the popup menu there.
			mouseReleased(new MouseEvent(this,
										 0, 
										 System.currentTimeMillis(), 
										 InputEvent.BUTTON3_MASK, 
										 nWidth - 33, 
										 3, 
										 1, 
										 false));
		}
		else if( szCommand.equals("AC_EDIT_DIAG_PROPS") )
		{
			// Option dlg
			PlotDiagramPropertiesDialog DiagPropDlg = new PlotDiagramPropertiesDialog(DiagramSettings);
			
			// Center to window
			Dimension Screen = Toolkit.getDefaultToolkit().getScreenSize();
			// First centered on the screen by the panel size; moved below if a frame or dialog
			// ancestor is found.
			int nX = (Screen.width - nWidth) / 2;
			int nY = (Screen.height - nHeight) / 2;

			DiagPropDlg.setLocation(nX, nY);
            
            if( HelpSupport != null )
            {
                HelpSupport.AddHelpToPropertiesDialogHelpButton( DiagPropDlg.GetHelpButton() );
            }
            
			// Try to find a frame or dialog in the parents of this panel to position the dialog
			Component Parent = getParent();
			
			// Walks up the containment hierarchy and places the dialog 50 px right and below the
			// first frame or dialog found.
			while( Parent != null )
			{
				if( Parent instanceof JFrame 	 || 
					Parent instanceof Frame 		 ||
					Parent instanceof JDialog 				 ||
					Parent instanceof Dialog         )
				{
					DiagPropDlg.setLocation( Parent.getX() + 50,  Parent.getY() + 50 );
					break;
				}
				Parent = Parent.getParent();
			}			

			int nReturn = DiagPropDlg.ShowDialog();
			// Any result other than CONFIRM_BUTTON_PRESSED leaves the panel unchanged and notifies
			// no observer.
			if( nReturn == PlotDiagramPropertiesDialog.CONFIRM_BUTTON_PRESSED )
			{
				setBackground(new Color(DiagramSettings.getBGColor()));
				PPanel.UpdatePlotPanel( bTimeMode );
				setChannelDrawingWidth(); // Maybe the cursor info has changed!
				
				repaint();
				PPanel.repaint();
				
				PlotterObservable.SetChanged();
				PlotterObservable.notifyObservers(DiagramSettings);	
			}
		}
        else if( "Export as PDF".equals(szCommand))
        {
			// The snapshot from GetImage is wrapped into a BitmapComponent, which the export
			// writes.
			Image PlotterImage = GetImage();
			
			BitmapComponent ImageComponent = new BitmapComponent();
			ImageComponent.SetImage(PlotterImage);
			
			// A temporary frame is needed to display on a components
			JFrame DummyFrame = new JFrame();
			DummyFrame.getContentPane().add(ImageComponent);
			// pack gives the component a size and layout; the frame is not made visible here.
			DummyFrame.pack();
			
			JFileChooser ExportFileChooser = new JFileChooser();
			// Only the PDF filter is offered, and the suggested name is pdf_file.pdf.
			ExportFileChooser.setAcceptAllFileFilterUsed(false);
			ExportFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			
			PritenixFileFilter PDFFilter = new PritenixFileFilter();
			PDFFilter.AddExtension("PDF", "Portable Document Format");
			
			ExportFileChooser.addChoosableFileFilter(PDFFilter);
			
			ExportFileChooser.setSelectedFile(new File("pdf_file.pdf"));
			
			int nOption = ExportFileChooser.showSaveDialog(this);
			
			if (nOption == JFileChooser.APPROVE_OPTION)
			{
				File ExportFile = ExportFileChooser.getSelectedFile();
				
				String szAbPath = ExportFile.getAbsolutePath();
				
				// ".pdf" is appended unless the path already ends with it, ignoring case: "report"
				// becomes "report.pdf", "a.PDF" is kept.
				String szFileExtension = szAbPath.substring(szAbPath.length() - 4);
				
				if (!szFileExtension.equalsIgnoreCase(".pdf"))
				{
					szAbPath = szAbPath + ".pdf";
					
					ExportFile = new File(szAbPath);
				}
				
				// 0 is JOptionPane.YES_OPTION, so a new file is exported without asking, and "No"
				// or closing the dialog skips the export.
				int nOverwriteAnswer = 0;
				if (ExportFile.exists())
				{				
					nOverwriteAnswer = JOptionPane.showConfirmDialog(this,
							"\""+szAbPath + "\" " + PlotLanguageController.GetInstance().GetText("label.replacefile","already exists. \nDo you realy want to replace it?"), 
							PlotLanguageController.GetInstance().GetText("label.confirm", "Confirm"),
							JOptionPane.YES_NO_OPTION);					
				}
				
				// Only start export if confirmed or file did not exist
				if (nOverwriteAnswer == 0)
				{
					// The export runs on its own thread, so the event thread returns at once.
					PdfExportThread ExpThread = new PdfExportThread(new SimpleComponentExportable(ImageComponent), ExportFile);
					ExpThread.start();
				}
			}	
        }
        else if( "Print".equals(szCommand))
        {
			// Prints the same kind of snapshot as the PDF export, on the printer's own thread.
			Image PlotterImage = GetImage();

			BitmapComponent ImageComponent = new BitmapComponent();
			ImageComponent.SetImage(PlotterImage);
            
			SimpleComponentPrinter ComPrint = new SimpleComponentPrinter( ImageComponent );
			ComPrint.start();	
        }
	}
/******************************************************************************/		
	/** 
	 * This method is for KeyListener (keyboard).
	 * @param Evt	Key event
	 * @see java.awt.event.KeyListener
	 */
	public void keyPressed(KeyEvent Evt)
	{		
		// Ctrl shortcuts reuse the menu commands: M toggles mode, T and Y zoom in, X zooms out, D
		// resets zoom, P prints. The built event carries the key event's id; actionPerformed reads
		// only the command.
		if (Evt.isControlDown())
		{		
			if (Evt.getKeyCode() == KeyEvent.VK_M)
			{
				if (bTimeMode)
				{
					ActionEvent ActionEvt = new ActionEvent(Evt.getSource(), Evt.getID(), "scroll mode");
					actionPerformed(ActionEvt);
				}
				else 
				{
					ActionEvent ActionEvt = new ActionEvent(Evt.getSource(), Evt.getID(), "time mode");					
					actionPerformed(ActionEvt);
				}
			}
			else if (Evt.getKeyCode() == KeyEvent.VK_T)
			{
				ActionEvent ActionEvt = new ActionEvent(Evt.getSource(), Evt.getID(), "zoom t-axis in");
				actionPerformed(ActionEvt);
			}	
			else if (Evt.getKeyCode() == KeyEvent.VK_Y)
			{
				ActionEvent ActionEvt = new ActionEvent(Evt.getSource(), Evt.getID(), "zoom y-axis in");
				actionPerformed(ActionEvt);
			}	
			else if (Evt.getKeyCode() == KeyEvent.VK_X)
			{
				ActionEvent ActionEvt = new ActionEvent(Evt.getSource(), Evt.getID(), "zoom out");
				actionPerformed(ActionEvt);
			}	
			else if (Evt.getKeyCode() == KeyEvent.VK_D)
			{
				ActionEvent ActionEvt = new ActionEvent(Evt.getSource(), Evt.getID(), "default");
				actionPerformed(ActionEvt);
			}				
			else if (Evt.getKeyCode() == KeyEvent.VK_P)
			{
				ActionEvent ActionEvt = new ActionEvent(Evt.getSource(), Evt.getID(), "Print");
				actionPerformed(ActionEvt);
			}				
		}
	}	
	public void keyReleased(KeyEvent Evt) {}
	public void keyTyped(KeyEvent Evt) {}	
/******************************************************************************/		
	/**
	 * This method is for AdjustmentListener (scrollbars).
	 * @param Evt Adjustment event
	 * @see java.awt.event.AdjustmentListener
	 */
	public void adjustmentValueChanged(AdjustmentEvent Evt)
	{
		// Horizontal positions count in units of 100 time units: value v stands for a window start
		// of lMin + v * 100, as set up in showScrollbars.
		Adjustable Bar = Evt.getAdjustable();

		if (Bar.getOrientation() == Scrollbar.HORIZONTAL)
		{
			switch (Evt.getAdjustmentType())
			{
				case AdjustmentEvent.UNIT_INCREMENT:
				{
                    // nScrollbarHvalue holds the last value handled; an event with the same value
                    // moves nothing.
                    int nValue = HorizBar.getValue();
                    if (nScrollbarHvalue != nValue)
                    {
                        // Moves the window right by one grid distance if its end stays within
                        // lMax, else snaps it to the end. Example: lMin 0, lMax 60000, range
                        // 20000, distance 5000, value 380: 38000 + 20000 + 5000 = 63000 > 60000,
                        // so the window becomes 40000 to 60000.
                        long lValue = (nValue * 100L) + aoScaleT[inScaleChannel].lMin + aoScaleT[inScaleChannel].lCurRange + aoScaleT[inScaleChannel].lCurDistance;
							
                        if (lValue <= aoScaleT[inScaleChannel].lMax)		
                        {
                            aoScaleT[inScaleChannel].lCurMin += aoScaleT[inScaleChannel].lCurDistance;
                            aoScaleT[inScaleChannel].lCurMax += aoScaleT[inScaleChannel].lCurDistance;
                        }
                        else {
                            aoScaleT[inScaleChannel].lCurMax = aoScaleT[inScaleChannel].lMax;
                            aoScaleT[inScaleChannel].lCurMin = aoScaleT[inScaleChannel].lCurMax - aoScaleT[inScaleChannel].lCurRange; 										
                        }

                        aoScaleT[inScaleChannel].calculateOrigin();

                        repaint();
                    }
                    nScrollbarHvalue = nValue;
                    break;
				}
				case AdjustmentEvent.UNIT_DECREMENT:
				{
                    int nValue = HorizBar.getValue();
                    if (nScrollbarHvalue != nValue)
                    {
                        // Mirror of the increment: moves left by one grid distance, or snaps to
                        // lMin when that would pass it.
                        long lValue = (nValue * 100L) + aoScaleT[inScaleChannel].lMin - aoScaleT[inScaleChannel].lCurDistance;

                        if (lValue >= aoScaleT[inScaleChannel].lMin)
                        {
                            aoScaleT[inScaleChannel].lCurMin -= aoScaleT[inScaleChannel].lCurDistance;
                            aoScaleT[inScaleChannel].lCurMax -= aoScaleT[inScaleChannel].lCurDistance;
                        }	
                        else {
                            aoScaleT[inScaleChannel].lCurMin = aoScaleT[inScaleChannel].lMin;
                            aoScaleT[inScaleChannel].lCurMax = aoScaleT[inScaleChannel].lCurMin + aoScaleT[inScaleChannel].lCurRange;
                        }

                        aoScaleT[inScaleChannel].calculateOrigin();

                        repaint();
                    }
                    nScrollbarHvalue = nValue;
                    break;
				}
				case AdjustmentEvent.BLOCK_DECREMENT:
				{
                    int nValue = HorizBar.getValue();
                    if (nScrollbarHvalue != nValue)
                    {	
                        // Block moves shift the window by its whole visible range, clamped to
                        // lMin.
                        long lValue = (nValue * 100L) + aoScaleT[inScaleChannel].lMin - aoScaleT[inScaleChannel].lCurRange;

                        if (lValue >= aoScaleT[inScaleChannel].lMin)
                        {
                            aoScaleT[inScaleChannel].lCurMin -= aoScaleT[inScaleChannel].lCurRange;
                            aoScaleT[inScaleChannel].lCurMax -= aoScaleT[inScaleChannel].lCurRange;
                        }
                        else {
                            aoScaleT[inScaleChannel].lCurMin = aoScaleT[inScaleChannel].lMin;
                            aoScaleT[inScaleChannel].lCurMax = aoScaleT[inScaleChannel].lCurMin + aoScaleT[inScaleChannel].lCurRange;
                        }

                        aoScaleT[inScaleChannel].calculateOrigin();

                        repaint();
                    }
                    nScrollbarHvalue = nValue;
                    break;
				}
				case AdjustmentEvent.BLOCK_INCREMENT:
				{
                    int nValue = HorizBar.getValue();
                    if (nScrollbarHvalue != nValue)
                    {	
                        // Block moves to the right shift by the whole visible range, clamped so
                        // the window ends at lMax.
                        long lValue = (nValue * 100L) + aoScaleT[inScaleChannel].lMin + aoScaleT[inScaleChannel].lCurRange + 
                            aoScaleT[inScaleChannel].lCurRange;

                        if (lValue <= aoScaleT[inScaleChannel].lMax)	
                        {
                            aoScaleT[inScaleChannel].lCurMin += aoScaleT[inScaleChannel].lCurRange;
                            aoScaleT[inScaleChannel].lCurMax += aoScaleT[inScaleChannel].lCurRange;
                        }
                        else {
                            aoScaleT[inScaleChannel].lCurMax = aoScaleT[inScaleChannel].lMax;
                            aoScaleT[inScaleChannel].lCurMin = aoScaleT[inScaleChannel].lCurMax - aoScaleT[inScaleChannel].lCurRange;
                        }

                        aoScaleT[inScaleChannel].calculateOrigin();

                        repaint();
                    }
                    nScrollbarHvalue = nValue;
                    break;
				}
				case AdjustmentEvent.TRACK:
				{
                    int nValue = HorizBar.getValue();
                    if (nScrollbarHvalue != nValue)
                    {
                        // The thumb value is turned into time and rounded down to a multiple of
                        // lCurDistance, so the window starts on a grid line. Example: value 123,
                        // distance 5000: 12300 gives position 2 and a start of lMin + 10000.
                        long lValue = (nValue * 100L);

                        int nPos = (int)(lValue / aoScaleT[inScaleChannel].lCurDistance);
                        long lDistance = (nPos * aoScaleT[inScaleChannel].lCurDistance);
                        long lNewMin = aoScaleT[inScaleChannel].lMin + lDistance;
				
                        if (lNewMin != aoScaleT[inScaleChannel].lCurMin)
                        {
                            aoScaleT[inScaleChannel].lCurMin = lNewMin;
                            aoScaleT[inScaleChannel].lCurMax = aoScaleT[inScaleChannel].lCurMin + 
                                aoScaleT[inScaleChannel].lCurRange;

                            aoScaleT[inScaleChannel].calculateOrigin();

                            // Move to point
                            setScrollbarH(aoScaleT[inScaleChannel].lCurMin - aoScaleT[inScaleChannel].lMin);
							
                            repaint();
                        }
                        break;
                    }
                    nScrollbarHvalue = nValue;
                    break;
				}
			}
		}
		else if (Bar.getOrientation() == Scrollbar.VERTICAL)
		{
			switch (Evt.getAdjustmentType())
			{		
				case AdjustmentEvent.TRACK:
				case AdjustmentEvent.UNIT_INCREMENT:
				case AdjustmentEvent.UNIT_DECREMENT:
				case AdjustmentEvent.BLOCK_DECREMENT:
				case AdjustmentEvent.BLOCK_INCREMENT:
				{	
                    // Vertical values count grid steps down from the top: fCurMax = fMax - value *
                    // fCurDistance with the visible range kept. Example: fMax 100, distance 10,
                    // value 3, range 30 gives 40 to 70.
                    int nValue = VertiBar.getValue();
                    if (nScrollbarVvalue != nValue)
                    {
                        // Invert scrollbar
                        float fDistance = (nValue * aoScaleY[inScaleChannel].fCurDistance);
                        float fNewMax = aoScaleY[inScaleChannel].fMax - fDistance;
				
                        if (fNewMax != aoScaleY[inScaleChannel].fCurMax)
                        {		
                            aoScaleY[inScaleChannel].fCurMax = fNewMax;
                            aoScaleY[inScaleChannel].fCurMin = aoScaleY[inScaleChannel].fCurMax - aoScaleY[inScaleChannel].fCurRange;

                            // The y origin is recomputed for the canvas height minus one after the
                            // window moved.
                            aoScaleY[inScaleChannel].calculateOrigin(nCanvasHeight - 1);

                            repaint();
                        }			
                    }
                    // Stores the handled value so later events compare against it.
                    setScrollbarV(nValue);
                    break;
				}
			}
		}
	}
/******************************************************************************/		
	/**
	 * Invoked when component lost focus.
	 * @param Evt	Focus event
	 * @see java.awt.event.FocusListener
	 */
	public void focusLost(FocusEvent Evt)
	{
		// Only the border is redrawn, through the offscreen image, without a full repaint.
		synchronized (oLockPaint)
		{
			bIsFocus = false;
			updateBorder();		
		}
	}
/******************************************************************************/			
	/**
     * Invoked when component gained focus.
	 * @param Evt Focus event
	 * @see java.awt.event.FocusListener
	 */
	public void focusGained(FocusEvent Evt)
	{
		synchronized (oLockPaint)
		{
			bIsFocus = true;
			updateBorder();			
		}			
	}
/******************************************************************************/		
	/**
	 * Sets the focus
	 */
	public void setFocus()
	{
		// Keyboard shortcuts reach keyPressed only while the panel holds focus.
		requestFocus(); // for keyboard input - set focus to panel
	}
/******************************************************************************/		
	/**
	 * Zoom in
	 * @param nXstart x-value of the first point
	 * @param nYstart y-value of the first point
	 * @param nXend x-value of the second point
	 * @param nYend y-value of the second point
	 * @param nMode	Defines zoom mode (1: y-axis only, 2: t-axis only)
     */
	public void zoomIn(int nXstart, int nYstart, int nXend, int nYend, int nMode)
	{
        // Ignored when the scaling channel's stack is full or nMode is outside 0 to 2; mode 0
        // zooms both axes.
        if( anZoomCount[inScaleChannel] < nZOOM_MAX
        	&& nMode >= 0 && nMode < 3 )
        {
            resetLastDrawn();

            int nYfrom, nYto;
		
            // Pixel y grows downward, so the larger pixel is the lower value; nYfrom takes the
            // larger one so getYvalue(nYfrom) is the new lower bound.
            if(nYstart < nYend)
            {
                nYfrom = nYend;
                nYto = nYstart;
            }
            else {
                nYfrom = nYstart;
                nYto = nYend;
            }

            // The current scale is stacked at slot anZoomCount before being replaced; zoomYaxis
            // works on a clone, not on the stacked object.
            aoZoomScaleY[inScaleChannel][anZoomCount[inScaleChannel]] = aoScaleY[inScaleChannel];

            // In mode 2 the y scale stays as is, and the same object is both current and stacked.
            if( nMode != 2 )
            {
                aoScaleY[inScaleChannel] = zoomYaxis((PlotScaleY)(aoScaleY[inScaleChannel].clone()), aoChannels[inScaleChannel].isYAutoScale(),
									 				 (int)aoChannels[inScaleChannel].getYSteps(), nCanvasHeight - 2, 
									 				 aoScaleY[inScaleChannel].getYvalue(nYfrom), aoScaleY[inScaleChannel].getYvalue(nYto));
            }

            int nXfrom, nXto;
		
            if (nXstart < nXend)
            {
                nXfrom = nXstart;
                nXto = nXend;
            }
            else {
                nXfrom = nXend;
                nXto = nXstart;
            }

            aoZoomScaleT[inScaleChannel][anZoomCount[inScaleChannel]] = aoScaleT[inScaleChannel];

            if (nMode != 1)
            {
                // The pixel bounds are turned into times on the axis through getTrelativeValue
                // before the t scale is zoomed.
                aoScaleT[inScaleChannel] = zoomTaxis((PlotScaleT)(aoScaleT[inScaleChannel].clone()), aoChannels[inScaleChannel].isXAutoScale(),
										 			 aoChannels[inScaleChannel].getXSteps(), nCanvasWidth - 2, 
										 			 aoScaleT[inScaleChannel].getTrelativeValue(nXfrom), aoScaleT[inScaleChannel].getTrelativeValue(nXto));
            }		

            anZoomCount[inScaleChannel]++;

            // In time mode showScrollbars keeps both bars hidden, so zooming there changes only
            // the scales.
            showScrollbars();

            repaint();
        }
	}	
/******************************************************************************/		
	/**
	 * Zoom out
	 * @param bDefault Reset to default
	 */
	public void zoomOut(boolean bDefault)
	{
		if (anZoomCount[inScaleChannel] > 0)
		{
			resetLastDrawn();
			
			// The default restores slot 0, the scale before the first zoom, and clears the whole
			// stack; otherwise one level is popped. Example: depth 3 becomes 2 and slot 2 is
			// restored and cleared.
			if (bDefault)
			{
				aoScaleT[inScaleChannel] = aoZoomScaleT[inScaleChannel][0];
				aoScaleY[inScaleChannel] = aoZoomScaleY[inScaleChannel][0];
				deleteZoomData(inScaleChannel);
			}
			else {
				anZoomCount[inScaleChannel]--;
				aoScaleT[inScaleChannel] = aoZoomScaleT[inScaleChannel][anZoomCount[inScaleChannel]];
				aoScaleY[inScaleChannel] = aoZoomScaleY[inScaleChannel][anZoomCount[inScaleChannel]];				
				aoZoomScaleT[inScaleChannel][anZoomCount[inScaleChannel]] = null;
				aoZoomScaleY[inScaleChannel][anZoomCount[inScaleChannel]] = null;				
			}
				
			// Re-evaluated because the restored scale may need other scrollbar ranges, or none at
			// depth 0.
			showScrollbars();
			
			repaint();
		}
	}
/******************************************************************************/			
	/**
	 * Returns standard size of this panel in default layout
	 * @return New size of panel
     */
	public Dimension getPreferredSize()
	{
		// Returns the size last recorded by the constructor or UpdateSize.
		return new Dimension(nWidth, nHeight);
	}	
/******************************************************************************/		
	/**
	 * Get the observer oject
     */
	public Observable GetObservable()
	{
		// Observers are notified after a channel edit and after a confirmed properties dialog.
		return PlotterObservable;
	}
/******************************************************************************/	
	/*
	 * Locale has changed
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale is ignored and the texts stay as they are.
		if (NewLocale != null)InitLanguage(NewLocale);
	}	
/******************************************************************************/	
	/**
     * Get the drawn image
	 */
	public Image GetImage()
	{
		// The image has no alpha channel and the panel's current size.
		BufferedImage PlotterImage = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_3BYTE_BGR);
	
		// The data lock is held while drawing, so addOnlineData cannot add samples meanwhile; the
		// paint lock is not taken.
		synchronized (oLockData)
		{
			Graphics Gra = PlotterImage.getGraphics();
	
			// printAll draws the panel with its children; the canvas is then drawn again through
			// PlotPanel.update at its own offset.
			printAll(Gra);
	
			Gra.translate(nCanvasX, nCanvasY);
			PPanel.update(Gra);
		}
		
		return PlotterImage;
	}	
/******************************************************************************/
	public void AddHelpSupport( PlotterHelpSupport HelpSupport )
	{
		// The help support is used only when the properties dialog is opened.
		this.HelpSupport = HelpSupport;
	}
/******************************************************************************/	
	/**
	 * Init language strings to locale
	 * @param LangLocale Current locale
	 */
	private void InitLanguage(Locale LangLocale)
	{
		// The shared language controller is switched first so every following GetText call answers
		// in the new locale.
		PlotLanguageController.GetInstance().LocaleHasChanged(LangLocale);
		
		if (InfoButton != null)InfoButton.setLabel(PlotLanguageController.GetInstance().GetText("InfoButton", "Settings"));
		szDateLabel = PlotLanguageController.GetInstance().GetText("label.date", "Date");
	}
/******************************************************************************/	
	/**
	 * Set scrolling mode
	 */
	private void SetScrollMode()
	{
		// Cleared first, so addOnlineData, which reads it under oLockData, no longer moves the
		// window for new samples.
		bTimeMode = false;

		synchronized (oLockData)
		{
            // Each live buffer is cloned into a new aoData array; later samples go only into
            // aoThreadData, so the drawn data stays frozen.
            aoData = new PlotData[nChannels];
            for(int inChannel = 0; inChannel < nChannels; inChannel++)
            {
                aoData[inChannel] = (PlotData)(aoThreadData[inChannel].clone());
            }
			// lOffset becomes the scaling channel's first sample time, so its axis starts at 0 at
			// that sample.
			setTimeWindow();
		}	
		
		// Zoom stacks are cleared and the t scales rebuilt to span each channel's snapshot; y
		// scales come from the settings.
		deleteAllZoomData();
		resetLastDrawn();
		createScaleTdata();
		createScaleY();
		
		// Zoom window and cursor readout follow the diagram settings here; SetTimeMode disables
		// both.
		if (DiagramSettings.isShowZoomWindow())
		{
			PPanel.enableZoom();
		}
		else {
			PPanel.disableZoom();
		}
		
		if (DiagramSettings.isShowCursorPos())
		{
			PPanel.enableMouseValue();		
		}
		else {
			PPanel.disableMouseValue();
		}		
		
		// With bTimeMode already false this reserves nMOUSE_PIXELS for the readout when cursor
		// positions are shown.
		setChannelDrawingWidth();
			
		repaint();
	}
/******************************************************************************/			
	/**
     * Set time mode
	 */
	private void SetTimeMode()
	{
		// Scales are rebuilt from the settings, 0 to getXTo, before the live buffers are drawn
		// again.
		createScaleT();
		createScaleY();
			
		// Darstellung der mitlaufenden Kurven
		synchronized (oLockData)
		{
			// aoData points at the live buffers again, dropping the snapshot, and the window moves
			// to the scaling channel's newest sample.
			aoData = aoThreadData;
			setTimeWindowToEnd();
		}
		
		deleteAllZoomData(); resetLastDrawn();
		hideScrollbars();
		
		PPanel.disableMouseValue();
		PPanel.disableZoom();
		
		setChannelDrawingWidth();
		
		bTimeMode = true;
		repaint();
	}
/******************************************************************************/			
	/**
     * Updates the connection state
	 */
	private void updateConnectionState()
	{
		// Draws only when an offscreen graphics exists, then copies the offscreen image to the
		// screen.
		createOffScreenImage();		
		if (OSGraph != null)drawConnectionState(OSGraph);
		copyOffScreenImage();
	}
/******************************************************************************/		
	/**
	 * Updates x-axis
	 */
	private void updateTaxis()
	{
		createOffScreenImage();	

		if (OSGraph != null)
		{
			OSGraph.setColor(getBackground());

			// Clear not only the lines above
            // Numbers
			int nY = nCanvasY + nCanvasHeight + 1;
			OSGraph.fillRect(nCanvasX - 2, nY, nCanvasWidth + 4, 5);

            // Sort of title
			nY += 4;
			// This local nHeight hides the field: one text line plus one pixel.
			int nHeight = FMnormal.getHeight() + 1;
			OSGraph.fillRect(4, nY, nWidth - 8, nHeight);

            // Mode
			nY += FMnormal.getHeight();
			OSGraph.fillRect(4, nY, 90, nHeight);
			OSGraph.fillRect(nWidth - 94, nY, 90, nHeight);

			OSGraph.setColor(getForeground());

			// Only the t axis is redrawn, which is enough when the window moved but the other
			// decorations stayed.
			drawTaxis(OSGraph);
		}
										
		copyOffScreenImage();		                     
	}
/******************************************************************************/		
	/**
     * Updates the border
	 */
	private void updateBorder()
	{
		// Without a border in the settings nothing is drawn or copied.
		if (DiagramSettings.isShowBorder())
		{
			createOffScreenImage();

			if (OSGraph != null)
			{	                
				if (bIsFocus)
					OSGraph.setColor(Color.red);
				else
					OSGraph.setColor(Color.blue);

				OSGraph.drawRect(0, 0, nWidth - 1, nHeight - 1);
				OSGraph.drawRect(1, 1, nWidth - 3, nHeight - 3);									
			}
	
			copyOffScreenImage();
		}
	}	
/******************************************************************************/	
	/**
     * Paint canvas
	 * @param bClear Clear canvas
	 */
	private void paintCanvas(boolean bClear)	
	{
		// Refresh canvas
		if (bClear) PPanel.clear();
		
		// Grid, borders, curves and alarm lines are drawn in this order, so alarm lines come after
		// the curves.
		drawGridLines();
		PPanel.drawBorders();
		drawChannels(false);
		drawAlarmWarning();

		PPanel.repaintData();
	}
/******************************************************************************/		
	/**
     * Reset last drawn
     */
	private void resetLastDrawn()
	{
		// -1 makes the next incremental draw of each channel start from its first sample.
		for (int nCount = 0; nCount < nChannels; nCount++)anLastDrawn[nCount] = -1;
	}
/******************************************************************************/	
	/**
     * Show scrollbars if needed
     */
	private void showScrollbars()
	{
		// Scrollbars appear only in scroll mode and only while the scaling channel is zoomed.
		if (bTimeMode)
		{
			hideScrollbars();
			return;
		}
			
		if (anZoomCount[inScaleChannel] > 0)
		{
			// Step 1
			long lFirst = aoScaleT[inScaleChannel].lMin;
			long lLast = aoScaleT[inScaleChannel].lMax;
			// Horizontal values count in units of 100. Example: lMin 0, lMax 60000, range 20000,
			// distance 5000: maximum 600, visible and block 200, unit 50; a window starting at
			// 10000 sets value 100.
			int nMaximum = (int)((lLast - lFirst) / 100);
			int nVisibleAmount = (int)(aoScaleT[inScaleChannel].lCurRange / 100);
			
			if (nMaximum > nVisibleAmount)
			{
				HorizBar.setMinimum(0);
				HorizBar.setMaximum(nMaximum);
				HorizBar.setUnitIncrement((int)(aoScaleT[inScaleChannel].lCurDistance / 100));
				HorizBar.setBlockIncrement(nVisibleAmount);
				HorizBar.setVisibleAmount(nVisibleAmount);
				
				setScrollbarH((aoScaleT[inScaleChannel].lCurMin - lFirst) / 100);
				
				HorizBar.setVisible(true);				
			}
			else HorizBar.setVisible(false);			
			
			// Step 2
			if (aoScaleY[inScaleChannel].nSteps > aoScaleY[inScaleChannel].nCurSteps)
			{
				// Invert scrollbar
				VertiBar.setMinimum(0);
				VertiBar.setMaximum(aoScaleY[inScaleChannel].nSteps);
				VertiBar.setUnitIncrement(1);
				VertiBar.setBlockIncrement(aoScaleY[inScaleChannel].nCurSteps);	
				VertiBar.setVisibleAmount(aoScaleY[inScaleChannel].nCurSteps);
				
				setScrollbarV((int)((aoScaleY[inScaleChannel].fMax-aoScaleY[inScaleChannel].fCurMax)/aoScaleY[inScaleChannel].fCurDistance));

				VertiBar.setVisible(true);
			}
			else VertiBar.setVisible(false);
		}
		else hideScrollbars();		
	}	
/******************************************************************************/		
	/**
     * Hide scrollbars
	 */
	private void hideScrollbars()
	{
		HorizBar.setVisible(false);
		VertiBar.setVisible(false);
	}
/******************************************************************************/			
	/**
     * Sets horizontal scrollbar
	 * @param lValue New value
	 */
	private void setScrollbarH(long lValue)
	{
		// The long is cast to int; nScrollbarHvalue mirrors the set value, which
		// adjustmentValueChanged compares against.
		int nValue = (int)lValue;
		HorizBar.setValue(nValue);
		nScrollbarHvalue = nValue;
	}	
/******************************************************************************/			
	/**
	 * Sets vertical scrollbar
	 * @param nValue New value
     */
	private void setScrollbarV(int nValue)
	{
		VertiBar.setValue(nValue);
		nScrollbarVvalue = nValue;
	}
/******************************************************************************/		
	/**
     * Creates offscreen image (offscreen rendering)
	 */
	private void createOffScreenImage()
	{
		// Allocates only when no image exists; update sets it to null first so a resized panel
		// gets a new one. The old graphics are disposed before replacement.
		if (OffscreenImage == null)
		{
			OffscreenImage = createImage(nWidth, nHeight);
		
			if (OffscreenImage != null)
			{			
				if (OSGraph != null)OSGraph.dispose();
			
				OSGraph = OffscreenImage.getGraphics();
				OSGraph.setFont(FontHeadline);
				
				// Headline metrics are taken from the offscreen graphics; FontNormal is the font
				// left set, and FMnormal follows it.
				if (FMheadline != null)FMheadline = OSGraph.getFontMetrics();
				
				OSGraph.setFont(FontMode);
				OSGraph.setFont(FontNormal);
				if (OSGraph.getFontMetrics() != null)FMnormal = OSGraph.getFontMetrics();
			}
		}	
	}
/******************************************************************************/		 
	/**
     * Copy offscreen image 
	 */
	private void copyOffScreenImage()
	{
		// The screen graphics is fetched once and cached; getGraphics returns null while the panel
		// is not displayable, and then only a message is printed.
		if (DiagramGraphic == null) DiagramGraphic = getGraphics();
		
		if (DiagramGraphic != null)
		{
			try
            {
				DiagramGraphic.drawImage(OffscreenImage, 0, 0, this); // s.a. update()
            }
            catch( NullPointerException Exc )
            {
                // The graphics context may no longer be valid
            }
		}
        else
        {
          System.out.println( "PlotDiagram: copyOffscreenImage() no graphic context" );
        }    
	}
/******************************************************************************/		
	/**
     * Draws time scroll mode
	 * @param Graphic Graphic object
	 */
	private void drawTimeScrollMode(Graphics Graphic)
	{
		// The mode label is drawn at (5, 27) in the scaling channel's color with the small mode
		// font; FontNormal is set back afterwards because later draw methods measure with
		// FMnormal.
		Graphic.setFont(FontMode);
		Graphic.setColor(new Color(aoChannels[inScaleChannel].getChannelColor()));
		
		if (bTimeMode)
			Graphic.drawString(PlotLanguageController.GetInstance().GetText("TimeModeString", "time mode"), 5, 27);
		else
			Graphic.drawString(PlotLanguageController.GetInstance().GetText("ScrollModeString", "scroll mode"), 5, 27);
			
		Graphic.setFont(FontNormal);	
	}
/******************************************************************************/		
	/**
	 * Draws headline
     * @param Graphic Graphic object
	 */
	private void drawHeadline(Graphics Graphic)	
	{	
		// Centered horizontally on baseline 15. Example: nWidth 600 and a 120 px headline give x =
		// 240.
		if (DiagramSettings.getHeadline() != null && !DiagramSettings.getHeadline().equals(""))
		{
			Graphic.setFont(FontHeadline);
			int nYdraw = 15;
			int nXdraw = nWidth / 2 - (FMheadline.stringWidth(DiagramSettings.getHeadline()) / 2);
			Graphic.setColor(new Color(DiagramSettings.getHeadlineColor()));
			Graphic.drawString(DiagramSettings.getHeadline(), nXdraw, nYdraw);
			Graphic.setFont(FontNormal);	
		}
	}
/******************************************************************************/			
	/**
     * Draw axis captions
	 * @param Graphic Graphic object
	 */
	private void drawAxisCaptions(Graphics Graphic)	
	{
		String szYNameCaptionUnit = "";
		String szName = "";

		// Name type 0 uses getTreeName, 1 getUserName, 2 getIslName, and any other value
		// getTreeName.
		switch (aoChannels[inScaleChannel].getNameType())
		{
			case 0:
				szName = aoChannels[inScaleChannel].getTreeName();
				break;
			case 1:
				szName = aoChannels[inScaleChannel].getUserName();					
				break;
			case 2:
				szName = aoChannels[inScaleChannel].getIslName();
				break;	
			default:
				szName = aoChannels[inScaleChannel].getTreeName();
				break;
		}
		
		// Name, y inscription and unit are joined with single spaces only between non-empty parts.
		// Example: name "T1", empty inscription, unit "V" gives "T1 V".
		if (szName != null && !szName.equals(""))szYNameCaptionUnit = szName;
								
		if (aoChannels[inScaleChannel].getYAxisInscription() != null &&
			!aoChannels[inScaleChannel].getYAxisInscription().equals(""))
		{
			if (!szYNameCaptionUnit.equals(""))szYNameCaptionUnit = szYNameCaptionUnit + " ";
			szYNameCaptionUnit = szYNameCaptionUnit + aoChannels[inScaleChannel].getYAxisInscription();
		}
		
		// Draw amplitude with unit
		if (aoChannels[inScaleChannel].getUnit() != null &&
			!aoChannels[inScaleChannel].getUnit().equals(""))
		{
			if (!szYNameCaptionUnit.equals(""))szYNameCaptionUnit = szYNameCaptionUnit + " ";
			szYNameCaptionUnit = szYNameCaptionUnit + aoChannels[inScaleChannel].getUnit();
		}
 
		if (!szYNameCaptionUnit.equals(""))
		{
			// Drawn top left at (5, 15) in the scaling channel's color.
			Graphic.setColor(new Color(aoChannels[inScaleChannel].getChannelColor()));
			Graphic.drawString(szYNameCaptionUnit, 5, 15);
		}	

		String szTCaptionMode = "";
					
		if (aoChannels[inScaleChannel].getXAxisInscription() != null &&
			!aoChannels[inScaleChannel].getXAxisInscription().equals(""))
		{			
			szTCaptionMode = aoChannels[inScaleChannel].getXAxisInscription();	
		}
			
		if (!szTCaptionMode.equals(""))		
		{
			szTCaptionMode = szTCaptionMode + " ";
		}
			
		// The t caption is the x inscription followed by the unit of the axis' time mode, or of
		// mode 0 without small time, centered 30 px below the canvas bottom.
		if (DiagramSettings.isSmallTime())
		{
			szTCaptionMode = szTCaptionMode + PlotTimeUnit.toStringTimeUnit(aoScaleT[inScaleChannel].nMode);
		}
		else {
			szTCaptionMode = szTCaptionMode + PlotTimeUnit.toStringTimeUnit(0);
		}
			
		if (!szTCaptionMode.equals(""))
		{
			Graphic.drawString(szTCaptionMode, nWidth / 2 - (FMnormal.stringWidth(szTCaptionMode) / 2), nCanvasY + nCanvasHeight + 30);
		}	
	}
/******************************************************************************/		
	/**
     * Draw all channel description
	 * @param Graphic Graphic object
	 */
	private void drawAllChannelInfo(Graphics Graphic)	
	{
        // Clear the tooltip areas
        TooltipAreas.clear();
        // Both vectors are rebuilt on each paint so the areas match the current legend positions.
        TooltipChannels.clear();

		int nXdrawBase = 5;

		for (int inChannel = 0; inChannel < nChannels; inChannel++)
		{
			// Hidden channels get neither a legend entry nor a tooltip area.
			if (!aoChannels[inChannel].isVisible())continue;

			int nWidthName = 0, nWidthUnit = 0;
			String szName = "";

			switch (aoChannels[inChannel].getNameType())
			{
				case 0:
					szName = aoChannels[inChannel].getTreeName();		
					break;
				case 1: 
					szName = aoChannels[inChannel].getUserName();	
					break;
				case 2:	
					szName = aoChannels[inChannel].getIslName();					
					break;		
				default:
					szName = aoChannels[inChannel].getTreeName();
					break;
			}

			if (szName != null && !szName.equals(""))
			{
				nWidthName = FMnormal.stringWidth(szName);
			}
		
			if (aoChannels[inChannel].getUnit() != null &&
				!aoChannels[inChannel].getUnit().equals(""))
			{
				nWidthUnit = FMnormal.stringWidth(aoChannels[inChannel].getUnit());
			}				

			// Equals one font height plus 12 px, the height of an entry's tooltip area. Example:
			// font height 14 gives 26.
			int nInfoHeight = FMnormal.getHeight()*2 + 12 - FMnormal.getHeight();
			int nWidth;
			
			// An entry is as wide as the wider of name and unit; the narrower one is centered.
			// Example: name 40 px, unit 20 px, base 5: the unit starts at 40 / 2 - 10 + 5 = 15.
			if (nWidthName > nWidthUnit)
				nWidth = nWidthName;
			else
				nWidth = nWidthUnit;	
			
			if (aoChannels[inChannel].isVisible())
				Graphic.setColor(new Color(aoChannels[inChannel].getChannelColor()));
			else
				Graphic.setColor(Color.gray);

			// An entry must end before nMousePixels + 30 px from the right edge; when one does not
			// fit, "..." is drawn and setting inChannel to nChannels ends the loop.
			if (nXdrawBase + nWidth < this.nWidth - (nMousePixels + 30)) // Platz für Mouse Value Drawing 
			{			
				if (szName != null)
				{
					int nXdraw;
					
					if (nWidth == nWidthName)
		 				nXdraw = nXdrawBase;
					else 
						nXdraw = nWidth / 2 - (nWidthName / 2) + nXdrawBase;

					// Names sit 17 px and units 5 px above the bottom, the same baselines as the
					// mouse readout on the right.
					Graphic.drawString(szName, nXdraw, nHeight - 17);

                    // Add to tool tip areas
                    Point FirstPoint = new Point(nXdraw, (nHeight - 17 - FMnormal.getHeight()));
    				Rectangle TooltipArea = new Rectangle(FirstPoint.x, 
    										FirstPoint.y,  
    										nWidth, nInfoHeight); 
    				TooltipAreas.add(TooltipArea);											                     	   										           
    				TooltipChannels.add(Integer.valueOf(inChannel));
				}
				
				if (aoChannels[inChannel].getUnit() != null)
				{
					int nXdraw;

					if (nWidth == nWidthUnit)
						nXdraw = nXdrawBase;
					else
						nXdraw = nWidth / 2 - (nWidthUnit / 2) + nXdrawBase;
				
					Graphic.drawString(aoChannels[inChannel].getUnit(), nXdraw, nHeight - 5);
				}
			}
			else {
				Graphic.setColor(Color.black);
				Graphic.drawString("...", nXdrawBase, nHeight - 10);
				
				inChannel = nChannels;
			}	

			// Entries are separated by 10 px.
			nXdrawBase = nXdrawBase + nWidth + 10;	
		}
	}
/******************************************************************************/		
	/**
     * Draws the connection state
	 * @param Graphic Graphic object
	 */
	private void drawConnectionState(Graphics Graphic)	
	{		
		// Hidden: background color; COMMUNICATE green, OPENED gray, OPEN and CLOSE orange, any
		// other state red. While hidden the outline is drawn in the background color too, erasing
		// the circle.
		if (!bShowConnectionState)			// empty
		{
            Graphic.setColor(new Color(DiagramSettings.getBGColor()));
		}			
		else if (nConnectionState == nCOMMUNICATE)	// connected
		{
			Graphic.setColor(Color.green);	
		}
		else if (nConnectionState == nOPENED)
		{
			Graphic.setColor(Color.gray);
		}
		else if (nConnectionState == nOPEN || 
				 nConnectionState == nCLOSE)
		{
			Graphic.setColor(Color.orange);
		}
		else 			// error
		{
			Graphic.setColor(Color.red);
		}
				
		// The 10 px circle sits in the strip above the canvas, at the x of the vertical scrollbar.
		Graphic.fillOval(nCanvasX + nCanvasWidth + 4, nCanvasY - 14, 10, 10);
		
		if (bShowConnectionState)Graphic.setColor(Color.black);
		Graphic.drawOval(nCanvasX + nCanvasWidth + 4, nCanvasY - 14, 10, 10);
	}
/******************************************************************************/
	/**
	 * Draw grid lines
	 */	
	private void drawGridLines()	
	{
		if (DiagramSettings.isShowGrid())
		{		
			float fValue;
			int nYdraw;

			// Horizontal lines
			for (fValue = aoScaleY[inScaleChannel].fCurMin;fValue < aoScaleY[inScaleChannel].fCurMax;
				 fValue += aoScaleY[inScaleChannel].fCurDistance)
			{
				nYdraw = aoScaleY[inScaleChannel].getY(fValue);
				PPanel.drawGridLine(1, nYdraw);
			}
			// Last line on the top
			nYdraw = aoScaleY[inScaleChannel].getY(aoScaleY[inScaleChannel].fCurMax);
			PPanel.drawGridLine(1, nYdraw);
		
			long lValue;
			int nXdraw;
			// Vertical lines use the same pattern on the t scale, with a closing line at lCurMax.
			for (lValue = aoScaleT[inScaleChannel].lCurMin;lValue < aoScaleT[inScaleChannel].lCurMax;
				 lValue += aoScaleT[inScaleChannel].lCurDistance)
			{
				nXdraw = aoScaleT[inScaleChannel].getTrelative(lValue);
				PPanel.drawGridLine(0, nXdraw);
			}
			nXdraw = aoScaleT[inScaleChannel].getTrelative(aoScaleT[inScaleChannel].lCurMax);
			PPanel.drawGridLine(0, nXdraw);	
		}
	}
/******************************************************************************/			
	/**
     * Draws y-axis
	 * @param Graphic Graphic object
	 */
	private void drawYaxis(Graphics Graphic)	
	{
		// Draw axis	
		Graphic.setColor(new Color(DiagramSettings.getAxisColor()));
				
		float fValue;
		// Ticks		
		for (fValue = aoScaleY[inScaleChannel].fCurMin; fValue < aoScaleY[inScaleChannel].fCurMax;
			 fValue += aoScaleY[inScaleChannel].fCurDistance)
		{
			drawYaxisScaletick(Graphic, fValue);
		}			
		drawYaxisScaletick(Graphic, aoScaleY[inScaleChannel].fCurMax);
		
		// Axis	
		Graphic.drawLine(nCanvasX - 3, aoScaleY[inScaleChannel].getY(aoScaleY[inScaleChannel].fCurMin) + nCanvasY,
						 nCanvasX - 3, aoScaleY[inScaleChannel].getY(aoScaleY[inScaleChannel].fCurMax) + nCanvasY );
	}	
/******************************************************************************/			
	/**
     * Draws actual y-axis-scaletick
	 * @param Graphic Graphic object
	 * @param fValue Value of scaletick
	 */
	private void drawYaxisScaletick(Graphics Graphic, float fValue)	
	{
		// The tick is 3 px long and ends 4 px left of the canvas; the caption baseline is a third
		// of the font height below the tick so the text is roughly centered on it.
		int nYdraw = aoScaleY[inScaleChannel].getY(fValue) + nCanvasY;
		int nXdraw = nCanvasX - 4;

		Graphic.drawLine(nXdraw, nYdraw, nXdraw - 3, nYdraw);
				
		String szCaption = ToolClass.FloatValueToString(fValue);
		nYdraw = nYdraw + FMnormal.getHeight() / 3;
		
		// Teste new position
		int nXtempDraw = nXdraw - (FMnormal.stringWidth(szCaption) + 6);
		
		// A caption that would start left of x = 4 is replaced by "...". Example: canvas x 60
		// gives a tick at 56; a 50 px label would start at 0, so "..." is drawn.
		if (nXtempDraw < 4)
		{
			szCaption = "...";
			nXdraw = nXdraw - (FMnormal.stringWidth(szCaption) + 6);
		}
		else {
			nXdraw = nXtempDraw;
		}
			
		Graphic.drawString(szCaption, nXdraw, nYdraw);
	}
/******************************************************************************/				
	/**
     * Draws t-axis
	 * @param Graphic Graphic object
	 */
	private void drawTaxis(Graphics Graphic)	
	{
		// Draw axis
		Graphic.setColor(new Color(DiagramSettings.getAxisColor()));
					
		boolean bCaption = true;
		// Intermediate captions appear only when grid lines are at least 60 px apart; the first
		// and last tick are always labeled.
		if (aoScaleT[inScaleChannel].nCurDistance < 60)bCaption = false;
			
		boolean bExtendedTime = false;
		// The extended second line appears at both ends only with small time on and a time mode
		// other than 0.
		if (DiagramSettings.isSmallTime() && aoScaleT[inScaleChannel].nMode != 0)
		{
			bExtendedTime = true;
		}
					
		long lValue;

		// Ticks
		drawTaxisScaletick(Graphic, aoScaleT[inScaleChannel].lCurMin, true, bExtendedTime);
			
		for (lValue = aoScaleT[inScaleChannel].lCurMin + aoScaleT[inScaleChannel].lCurDistance;
			 lValue < aoScaleT[inScaleChannel].lCurMax; lValue += aoScaleT[inScaleChannel].lCurDistance)
		{
			drawTaxisScaletick(Graphic, lValue, bCaption, false);
		}
		drawTaxisScaletick(Graphic, aoScaleT[inScaleChannel].lCurMax, true, bExtendedTime);
			
		// Axis
		int nYdraw = nCanvasY + nCanvasHeight + 2;	
		
		Graphic.drawLine(aoScaleT[inScaleChannel].getTrelative(aoScaleT[inScaleChannel].lCurMin) + nCanvasX,
						 nYdraw,
						 aoScaleT[inScaleChannel].getTrelative(aoScaleT[inScaleChannel].lCurMax) + nCanvasX,
						 nYdraw);
	}	
/******************************************************************************/		
	/**
     * Draws actual x-axis-scaletick
	 * @param Graphic Graphic object
	 * @param lValue Value of scaletick
	 * @param bCaption Show caption
	 * @param bExtendedCaption Show extended caption
	 */
	private void drawTaxisScaletick(Graphics Graphic, long lValue, boolean bCaption, boolean bExtendedCaption)	
	{
		int nXdraw = aoScaleT[inScaleChannel].getTrelative(lValue) + nCanvasX;
		int nYdraw = nCanvasY + nCanvasHeight + 2;
				
		Graphic.drawLine(nXdraw, nYdraw, nXdraw, nYdraw + 3);
					
		if (!bCaption) return;

		// lOffset is added so captions show absolute time while the axis values start at 0.
		lValue = lValue + lOffset; // life time
				
		String szCaption;
				
		if (DiagramSettings.isSmallTime())
		{
			szCaption = PlotTimeUnit.toStringValue(aoScaleT[inScaleChannel].nMode, lValue, 0);
		}
		else {
			szCaption = PlotTimeUnit.toStringValue(0, lValue, 0);
		}

		int nCaptionWidth = FMnormal.stringWidth(szCaption);
			
		nYdraw = nYdraw + FMnormal.getHeight() + 2;
		nXdraw = nXdraw - (nCaptionWidth / 2);
			
		// Check x
		if ((nCaptionWidth + nXdraw + 4) > nWidth)nXdraw = nWidth - 4 - nCaptionWidth;
				
		Graphic.drawString(szCaption, nXdraw, nYdraw);
		
		if (bExtendedCaption)
		{
			// The extended caption is the same time in mode 0, one line lower, right-aligned with
			// the first caption. Example: a 30 px caption at 500 and a 60 px extended caption give
			// x = 470.
			szCaption = PlotTimeUnit.toStringValue(0, lValue, 0);					
			int nExtendedCaptionWidth = FMnormal.stringWidth(szCaption);
			
			nYdraw = nYdraw + FMnormal.getHeight();
			nXdraw = nXdraw + (nCaptionWidth - nExtendedCaptionWidth);
			
			Graphic.drawString(szCaption, nXdraw, nYdraw);
		}	
	}
/******************************************************************************/		
	/**
     * Draws all alarm/warning settings and lines
	 */
	private void drawAlarmWarning()	
	{
		// Only the scaling channel's limits are drawn, each when not switched off and not NaN; the
		// first flag is true for warnings and pre-warnings, the fifth true for Hi limits, the
		// sixth true only for warnings.
		PlotAlarmInfo AInfo = aoChannels[inScaleChannel].getAlarmInfo();
		int nYdraw;

		if (AInfo != null)
		{					
			// Hi Warning
			if (!AInfo.isHiWarnOff() && !Float.isNaN(AInfo.getHiWarn()))
			{
				nYdraw = aoScaleY[inScaleChannel].getY(AInfo.getHiWarn());
				PPanel.drawAlarmLine(true, nYdraw, new Color(AInfo.getWarnColor()),
								 	 PlotLanguageController.GetInstance().GetText("AlarmLineText_Hi_Warning", "Hi Warning") +
								 	 " " + ToolClass.FloatValueToString(AInfo.getHiWarn()), true, true);
			}

			// Lo Warning
			if (!AInfo.isLoWarnOff() && !Float.isNaN(AInfo.getLoWarn()))
			{	
				nYdraw = aoScaleY[inScaleChannel].getY(AInfo.getLoWarn());
				PPanel.drawAlarmLine(true, nYdraw, new Color(AInfo.getWarnColor()),
							 		 PlotLanguageController.GetInstance().GetText("AlarmLineText_Lo_Warning", "Lo Warning") + 
							 		 " " + ToolClass.FloatValueToString(AInfo.getLoWarn()), false, true);
			}	

			// Hi Alarm
			if (!AInfo.isHiAlarmOff() && !Float.isNaN(AInfo.getHiAlarm()))
			{
				nYdraw = aoScaleY[inScaleChannel].getY(AInfo.getHiAlarm());
				PPanel.drawAlarmLine(false, nYdraw, new Color(AInfo.getAlarmColor()),
				 					 PlotLanguageController.GetInstance().GetText("AlarmLineText_Hi_Alarm", "Hi Alarm") +
				 					 " " + ToolClass.FloatValueToString(AInfo.getHiAlarm()), true, false);
			}	

			// Lo Alarm
			if (!AInfo.isLoAlarmOff() && !Float.isNaN(AInfo.getLoAlarm()))
			{
				nYdraw = aoScaleY[inScaleChannel].getY(AInfo.getLoAlarm());
				PPanel.drawAlarmLine(false, nYdraw, new Color(AInfo.getAlarmColor()),
		 							 PlotLanguageController.GetInstance().GetText("AlarmLineText_Lo_Alarm", "Lo Alarm") +
		 							 " " + ToolClass.FloatValueToString(AInfo.getLoAlarm()), false, false);
		 	}

			// Hi PreWarn
			if (!AInfo.isHiPreWarnOff() && !Float.isNaN(AInfo.getHiPreWarn()))
			{
				nYdraw = aoScaleY[inScaleChannel].getY(AInfo.getHiPreWarn());
				PPanel.drawAlarmLine(true, nYdraw, new Color(AInfo.getPreWarnColor()),
							 		 PlotLanguageController.GetInstance().GetText("AlarmLineText_Hi_Prewarn", "Hi Pre Warn") +
							 		 " " + ToolClass.FloatValueToString(AInfo.getHiPreWarn()), true, false);
			}

			// Lo PreWarn
			if (!AInfo.isLoPreWarnOff() && !Float.isNaN(AInfo.getLoPreWarn()))
			{
				nYdraw = aoScaleY[inScaleChannel].getY(AInfo.getLoPreWarn());
				PPanel.drawAlarmLine(true, nYdraw, new Color(AInfo.getPreWarnColor()),
							 		 PlotLanguageController.GetInstance().GetText("AlarmLineText_Lo_Prewarn", "Lo Pre Warn") + 
							 		 " " + ToolClass.FloatValueToString(AInfo.getLoPreWarn()), false, false);
			}					
		}
	}
/******************************************************************************/			
	/**
     * Draw all channels
	 * @param bContinue Continue drawing after the last drawn points
	 */
	private void drawChannels(boolean bContinue)	
	{
		// A full draw resets anLastDrawn; an incremental draw continues after the stored indexes.
		if (!bContinue)
		{
			resetLastDrawn();			
		}

		for (int inChannel = 0; inChannel < nChannels; inChannel++)
		{
			if (!aoChannels[inChannel].isVisible())continue;
				
			boolean bLine = false;

			// Line style 1 draws points instead of lines
			if (aoChannels[inChannel].getLineStyle() == 1)bLine = true;
				
			// Draw live data
			if (bTimeMode && bContinue)
			{
				// Every channel is drawn with the scaling channel's scales, so all curves share
				// its axes. PlotPanel returns the index of the last sample drawn, stored for the
				// next incremental call.
				int nLastDrawn = PPanel.drawChannel(aoScaleY[inScaleChannel], aoScaleT[inScaleChannel], lOffset,
													aoData[inChannel],
													new Color(aoChannels[inChannel].getChannelColor()), !bLine, bContinue, anLastDrawn[inChannel]);
				anLastDrawn[inChannel] = nLastDrawn;
			}
			else {
                // Draw static data
				PPanel.drawChannel(aoScaleY[inScaleChannel], aoScaleT[inScaleChannel], lOffset,
								   aoData[inChannel],
								   new Color(aoChannels[inChannel].getChannelColor()), !bLine, false, -1);				
			}
		}		
	}	
/******************************************************************************/
	private void setChannelDrawingWidth()
	{
		// nMOUSE_PIXELS are reserved only when cursor positions are shown and the panel is in
		// scroll mode; otherwise nothing is reserved.
		if (DiagramSettings.isShowCursorPos() & !bTimeMode)
		{
            nMousePixels = nMOUSE_PIXELS;
		}
		else nMousePixels = 0;
	}
/******************************************************************************/
	/**
     * Sets time window and modifies scaling mode
	 * @param nChannel	New channel 
	 */
	private void setScalingChannel(int nChannel)	
	{
		// Under the data lock: switch channel, set lOffset to its first sample, in time mode move
		// to its newest sample, in scroll mode rebuild the scrollbars for its zoom state.
		synchronized (oLockData)
		{				
			inScaleChannel = nChannel;
			setTimeWindow();

			if (bTimeMode)setTimeWindowToEnd();
			
			// Generate scaling (scroll mode)
            if( !bTimeMode )showScrollbars();
		}
	}
/******************************************************************************/		
	private void setTimeWindowToEnd()
	{
		try {		
			// Reads aoData and always moves by steps, whatever isMoveBySteps says; empty data or a
			// missing element set lOffset to 0.
			if (aoData[inScaleChannel].isInitialized())
			{
				int nLast = aoData[inScaleChannel].getLastPosition();
				double[] adData = aoData[inScaleChannel].getElement(nLast);
					
				setTimeWindowToEnd((long)adData[0], true);
			}
			else lOffset = 0;
		}
		catch (NoSuchElementException ErrorException)
		{
			System.out.println("PlotDiagram: setTimeWindowToEnd() " + ErrorException);
			lOffset = 0;
		}
	}
/******************************************************************************/		
	/**
     * Sets the time window
	 * @param lNewMaxValue Maximum value
	 * @param bByStep Draw data by steps
	 */
	private boolean setTimeWindowToEnd(long lNewMaxValue, boolean bByStep)
	{
		boolean bModified = false;
		// lTmax is the absolute time at the right edge of the current window.
		long lTmax = lOffset + aoScaleT[inScaleChannel].lCurMax;

		if (bByStep)
		{
			// Advances by two grid distances, or one when fewer than 4 steps are visible, until
			// past the new time. Example: lOffset 0, lCurMax 60000, distance 10000, 6 steps, time
			// 61000: lTmax goes to 80000, so lOffset becomes 20000.
			int nSteps = 2;

			if (aoScaleT[inScaleChannel].nCurSteps < 4)
			{
				nSteps = 1;
			}
						
			while (lTmax <= lNewMaxValue)
			{
				lTmax += (nSteps * aoScaleT[inScaleChannel].lCurDistance);
				bModified = true;
			}
			
			if (bModified)setTimeWindow(lTmax - aoScaleT[inScaleChannel].lCurMax);
		}
		else if (lTmax <= lNewMaxValue)
		{
			// Without steps the right edge becomes the new time rounded up to the next whole 1000
			// above it: 61500 and 61000 both give 62000. The result is true whenever lOffset was
			// set.
			long lNewMax = (lNewMaxValue + 1000) / 1000;
			lNewMax *= 1000;
			setTimeWindow(lNewMax - aoScaleT[inScaleChannel].lCurMax);
			bModified = true;
		}
		return bModified;
	}
/******************************************************************************/		
	private void setTimeWindow()
	{
		// Set the time window
		try {
			// lOffset becomes the first sample time of the scaling channel, or 0 when it has no
			// data.
			if (aoData[inScaleChannel].isInitialized())
			{
				int inFirst = aoData[inScaleChannel].getFirstPosition();
				lOffset = (long)aoData[inScaleChannel].getElement(inFirst)[0];
			}
			else lOffset = 0;
		}
		catch (NoSuchElementException ErrorException)
		{
			System.out.println("PlotDiagram: setTimeWindow() " + ErrorException);
			lOffset = 0;
		}
	}
/******************************************************************************/				
	private void setTimeWindow(long lTime)
	{
		// lOffset is the absolute time of the axis value 0; callers compute it from the wanted
		// right edge minus lCurMax.
		lOffset = lTime;
	}
/******************************************************************************/	
	/**
     * Creates scaling for the y axes
	 */
	private void createScaleY()
	{
		// A new array is made on each call, replacing every current y scale, zoomed or not.
		aoScaleY = new PlotScaleY[nChannels];

		for (int inCount = 0; inCount < nChannels; inCount++)createScaleY(inCount);
	}
/******************************************************************************/			
	/**
     * Creates scaling for one of the y axes
	 * @param inChannel Channel number
	 */
	private void createScaleY(int inChannel)
	{
        // Autoscale, steps and range come from the channel settings; fractional step counts are
        // truncated by the cast.
        aoScaleY[inChannel] = scaleYaxis(aoChannels[inChannel].isYAutoScale(),
                         (int)aoChannels[inChannel].getYSteps(), 
                          nCanvasHeight - 2, // Minus 2 because of drawing 
                          aoChannels[inChannel].getYFrom(), 
                          aoChannels[inChannel].getYTo()); 
	}
/******************************************************************************/		
	/**
     * Creates scaling for the x axes
	 */
	private void createScaleT()
	{
		// Time-mode scales span 0 to getXTo of each channel, independent of the data.
		aoScaleT = new PlotScaleT[nChannels];
		for (int inCount = 0; inCount < nChannels; inCount++)
		{
			aoScaleT[inCount] = scaleTaxis( aoChannels[inCount].isXAutoScale(),
                          			 		aoChannels[inCount].getXSteps(),
            					     		nCanvasWidth - 2, // Minus 2 because of drawing 
            					     		0, aoChannels[inCount].getXTo());
		}
	}	
/******************************************************************************/		
	/**
     * Creates scaling for the data on the x axes
     */
	private void createScaleTdata()
	{
        // A new array is made on each call, replacing every current t scale.
        aoScaleT = new PlotScaleT[nChannels];

        for (int inCount = 0; inCount < nChannels; inCount++)createScaleTdata(inCount);
	}
/******************************************************************************/			
	/**
     * Creates scaling for one of the data on the x axes
	 * @param inChannel Channel number
	 */
	private void createScaleTdata(int inChannel)
	{
		long lTime;
			
		try {
			if (aoData[inChannel].isInitialized())
			{
				// The span is last minus first sample time; without data or on a missing element
				// getXTo is used instead.
				lTime = (long)(aoData[inChannel].getElement(aoData[inChannel].getLastPosition())[0] -
							   aoData[inChannel].getElement(aoData[inChannel].getFirstPosition())[0]);
			}
			else {
				lTime = aoChannels[inChannel].getXTo();
			}			
		}
		catch (NoSuchElementException ErrorException)
		{
			System.out.println("PlotDiagram: createScaleTdata() " + ErrorException);
			lTime = aoChannels[inChannel].getXTo();
		}

		aoScaleT[inChannel] = scaleTaxis(aoChannels[inChannel].isXAutoScale(),
                      		 			 aoChannels[inChannel].getXSteps(),
            		     		 		 nCanvasWidth - 2, // Minus 2 because of drawing 
            		     		 		 0, lTime);
	}
/******************************************************************************/
    /**
     * Deletes all zoom scale data 
     */
	private void deleteAllZoomData()
	{
		for (int inCount = 0; inCount < nChannels; inCount++)deleteZoomData(inCount);
	}
/******************************************************************************/	
    /**
     * Deletes the zoom scale data of one channel
     * @param inChannel Channel number
     */
	private void deleteZoomData(int inChannel)	
	{
		// Clears the stacked references and sets the depth back to 0; a channel without zoom is
		// left as is.
		if (anZoomCount[inChannel] > 0)
		{
			for (int inCount = 0; inCount < anZoomCount[inChannel]; inCount++)
			{
				aoZoomScaleT[inChannel][inCount] = null;
				aoZoomScaleY[inChannel][inCount] = null;				
			}
			anZoomCount[inChannel] = 0;
		}
	}
/******************************************************************************/		
	/**
     * Zooms the scaling data of the y axes
	 * @param Scale Y scale data
	 * @param bAutoScale Autoscaling
	 * @param nSteps Scale steps
	 * @param nHeight Canvas height
     * @param fNewMin New minimum value
	 * @param fNewMax New maximum value
     * @return PlotScaleY data object
     */ 
    private PlotScaleY zoomYaxis(PlotScaleY Scale, boolean bAutoScale, int nSteps, int nHeight, float fNewMin, float fNewMax)
	{
		// Equal bounds, a null scale or a span below fMIN_Y_AXIS_RANGE return the input unchanged.
		if (fNewMin == fNewMax || Scale == null)return Scale;
		if (java.lang.Math.abs(fNewMax - fNewMin) < fMIN_Y_AXIS_RANGE)return Scale;

		// At least nMIN_STEPS steps are used.
		if (nSteps < nMIN_STEPS)nSteps = nMIN_STEPS;

		float fSteps = nSteps;
		float fDistance;
		float fNewCurMin, fNewCurMax;
		int nNewSteps;

		if (fNewMin == Float.NaN)fNewMin = -1000000f;
		if (fNewMax == Float.NaN)fNewMax = 1000000f;
		if (fNewMin == Float.NEGATIVE_INFINITY)fNewMin = -1000000f;
		if (fNewMin == Float.POSITIVE_INFINITY)fNewMin = -1000000f;
		if (fNewMax == Float.NEGATIVE_INFINITY)fNewMax = 1000000f;
		if (fNewMax == Float.POSITIVE_INFINITY)fNewMax = 1000000f;

		if (bAutoScale)
		{
			// Autoscale takes a rounded step from getYstep; otherwise the span is split into
			// nSteps - 1 intervals. Example: 20 to 50 with 4 steps gives 10.
			fDistance = getYstep(fNewMin, fNewMax, nSteps);
		}
		else {			
			fDistance = (java.lang.Math.abs(fNewMax - fNewMin)) / (fSteps - 1);
		}

		// The empty loop walks from the full scale's fMin in steps to the first grid value at or
		// above fNewMin, then steps back once, not below fMin. Example: fMin 0, step 10, fNewMin
		// 23: 30, then 20.
		for (fNewCurMin = Scale.fMin; fNewCurMin < fNewMin; fNewCurMin += fDistance);

		if (fNewCurMin > fNewMin)
		{
			fNewCurMin -= fDistance;

			if (fNewCurMin < Scale.fMin)
			{
				fNewCurMin = Scale.fMin;
			}
		}

		// Now find end of axis
		fNewCurMax = fNewCurMin; nNewSteps = 0; 

		// Counts steps until the top reaches fNewMax. Example: from 20 with step 10 and fNewMax
		// 47: 30, 40, 50, three steps, window 20 to 50.
		while (fNewCurMax < fNewMax)
		{
			fNewCurMax += fDistance;
			nNewSteps++;
		}

		// Correct user info
		Scale.fCurMin = fNewCurMin;
		Scale.fCurMax = fNewCurMax;
 
		Scale.nCurSteps = nNewSteps;

		Scale.fCurDistance = fDistance;

		// nSteps is the number of steps over the full range, used as the vertical scrollbar
		// maximum.
		Scale.nSteps = (int)(Scale.fRange / fDistance);

		Scale.fCurRange = java.lang.Math.abs(Scale.fCurMax - Scale.fCurMin);
		// fScale is pixels per value unit for the zoomed range.
		Scale.fScale = nHeight / Scale.fCurRange;

		Scale.calculateOrigin(nHeight + 1);
			
		return Scale;
	}
/******************************************************************************/			
	/**
     * Zooms the scaling data of the t axes
	 * @param Scale T scale data
	 * @param bAutoScale Autoscaling
	 * @param nSteps Scale steps
	 * @param nWidth Canvas width
	 * @param lNewMin New minimum value
	 * @param lNewMax New maximum value
     * @return PlotScaleT data object
     */ 
    private PlotScaleT zoomTaxis(PlotScaleT Scale, boolean bAutoScale, int nSteps, int nWidth, long lNewMin, long lNewMax)
	{
		// Equal bounds, a null scale or a span below dMIN_T_AXIS_RANGE return the input unchanged.
		if (lNewMin == lNewMax || Scale == null)return Scale;
		if (java.lang.Math.abs(lNewMax - lNewMin) < dMIN_T_AXIS_RANGE)return Scale;

		if (nSteps < nMIN_STEPS)nSteps = nMIN_STEPS;

		long lDistance;
		long lNewCurMin, lNewCurMax;
		int nNewSteps;

		if (bAutoScale)
		{
			lDistance = getTstep(lNewMin, lNewMax, nSteps);
		}
		else {
			// Without autoscale the span is split into nSteps - 1 intervals, rounded to a whole
			// time unit.
			lDistance = Math.round((lNewMax - lNewMin) / (double)(nSteps - 1));
		}

		// Same grid alignment as zoomYaxis: the new start is the grid value at or just below
		// lNewMin, not below lMin.
		for (lNewCurMin = Scale.lMin; lNewCurMin < lNewMin; lNewCurMin += lDistance);

		if (lNewCurMin > lNewMin)
		{
			lNewCurMin -= lDistance;

			if (lNewCurMin < Scale.lMin)
			{
				lNewCurMin = Scale.lMin;
			}
		}

		// Now find end of axis
		lNewCurMax = lNewCurMin; nNewSteps = 0; 

		while (lNewCurMax < lNewMax)
		{
			lNewCurMax += lDistance;
			nNewSteps++;
		}

		// Correct user info
		Scale.lCurMin = lNewCurMin;
		Scale.lCurMax = lNewCurMax;
 
		Scale.nCurSteps = nNewSteps;

		Scale.lCurRange = java.lang.Math.abs(Scale.lCurMax - Scale.lCurMin);
		Scale.dScale = (double)nWidth / Scale.lCurRange;
		
		Scale.lCurDistance = lDistance;
		// nCurDistance is the grid spacing in pixels. Example: distance 5000 and dScale 0.01 give
		// 50 px, too narrow for intermediate captions.
		Scale.nCurDistance = (int)Math.round(Scale.lCurDistance * Scale.dScale);
		
		Scale.calculateOrigin();	
		
		Scale.calculateTimeMode();
					
		return Scale;
	}	
/******************************************************************************/		
	/**
     * Creates the scaling data of the y axes
	 * @param bAutoScale Autoscaling
	 * @param nSteps Scale steps
	 * @param nHeight Canvas height
	 * @param fMin Minimum value
	 * @param fMax Maximum value
     * @return PlotScaleY data object
     */ 
    private PlotScaleY scaleYaxis(boolean bAutoScale, int nSteps, int nHeight, float fMin, float fMax)
	{
		float fNewMax;

		int nCalcSteps;

		// Safety
		if (fMin == Float.NaN)fMin = -1000000f;
		if (fMax == Float.NaN)fMax = 1000000f;

		if (fMin == Float.NEGATIVE_INFINITY)fMin = -1000000f;
		if (fMin == Float.POSITIVE_INFINITY)fMin = -1000000f;
		if (fMax == Float.NEGATIVE_INFINITY)fMax = 1000000f;
		if (fMax == Float.POSITIVE_INFINITY)fMax = 1000000f;

		// A zero span becomes fMin to fMin + 100 with 10 autoscaled steps.
		if (fMin == fMax)
		{
			fMax = fMin + 100;

			nSteps = 10; 
			
			bAutoScale = true;
		}

		if (nSteps < nMIN_STEPS)nSteps = nMIN_STEPS;

		PlotScaleY Scale = new PlotScaleY();

		// Autoscale extends the top to the first grid value at or above fMax. Example: 0 to 95
		// with 10 steps gives step 10, top 100 and 10 steps.
		if (bAutoScale)
		{
			// Calculate distance
			Scale.fCurDistance = getYstep(fMin, fMax, nSteps);

			fNewMax = fMin; nCalcSteps = 0;

			while (fNewMax < fMax)
			{
				fNewMax += Scale.fCurDistance;
				nCalcSteps++;
			}
				
			Scale.fMin = fMin;
			Scale.fMax = fNewMax;

			Scale.nCurSteps = nCalcSteps;

			Scale.fRange = java.lang.Math.abs(Scale.fMax - Scale.fMin);

			Scale.fScale = nHeight / Scale.fRange;				
		}
		else {
			// Without autoscale the exact range is split into nSteps intervals.
			Scale.fMin = fMin;
			Scale.fMax = fMax;

			Scale.nCurSteps = nSteps;

			Scale.fRange = java.lang.Math.abs(Scale.fMax - Scale.fMin);
			Scale.fCurDistance = Scale.fRange / nSteps;
			Scale.fScale = nHeight / Scale.fRange;
		}

		Scale.fCurMin = Scale.fMin;
		Scale.fCurMax = Scale.fMax;

		Scale.fCurRange = Scale.fRange;

		// nSteps counts steps over the full range; zoomYaxis and the vertical scrollbar compare it
		// with nCurSteps.
		Scale.nSteps = (int)(Scale.fRange / Scale.fCurDistance);	

		// The origin is computed for the canvas height plus one, the same value zoomYaxis uses.
		Scale.calculateOrigin(nHeight + 1);		
	
		return Scale;
	}	
/******************************************************************************/			
    /**
     * Calculates a good step value
	 * @param fMin Minimum value
	 * @param fMax Maximum value
	 * @param nDefaultSteps Default scale steps
     * @return fStep Found step value
     */ 
    private float getYstep(float fMin, float fMax, int nDefaultSteps)
	{
		// The raw step is scaled by a power of ten into [1, 10), raised past its integer part to
		// the next of 1, 2, 5 or 10, and scaled back. Example: raw 0.37 gives power -1, 3.7
		// becomes 4 then 5, result 0.5; raw 9.5 gives 10.
		float fStep = ((fMax - fMin) / nDefaultSteps);		
	
		double dLn10 = Math.log(10);
		int nPower = (int)(Math.log(fStep) / dLn10);
		
		// The cast truncates toward zero, so a step below 1 needs one power less to land at 1 or
		// above.
		if( fStep < 1.0f )nPower--;
		
		fStep *= Math.exp(dLn10 * (-nPower));
		
		
		fStep = (int)fStep + 1;
		
		while (fStep != 1 && fStep != 2 && fStep != 5 && fStep != 10)
		{
			if (fStep > 10) break;
		
			fStep++;				
		}
		
		if (fStep > 10)fStep = 10;
					
		fStep *= Math.exp(dLn10 * (nPower));
		
		// Keeps four decimals so that repeated adding on the axis stays close to the grid; a step
		// that would round to zero is kept unrounded.
		float fRounded = (float)Math.rint(fStep * 10000) / 10000;
		if (fRounded != 0f)
			fStep = fRounded;

		return fStep;		
	}	
/******************************************************************************/			
	/**
     * Creates the scale data of the x axes
	 * @param bAutoScale Autoscaling
	 * @param nSteps Scale steps
	 * @param nWidth Canvas width
	 * @param lMin Minimum value
	 * @param lMax Maximum value
     * @return PlotScaleT data object
     */ 
    private PlotScaleT scaleTaxis(boolean bAutoScale, int nSteps, int nWidth, long lMin, long lMax)
	{
		long lNewMax;

		int nCalcSteps;

		// Safety
		if (lMin == lMax || lMin > lMax)
		{
			lMax = lMin + 3000; // >= 3 sec 

			nSteps = 10; 
			
			bAutoScale = true;
		}
		else {
			if (java.lang.Math.abs(lMin - lMax) < 3000) // ... less than 3 sec => wrong
			{
				lMax = lMin + 3000;

				nSteps = 10; 
				
				bAutoScale = true;
			}
		}

		if (nSteps < nMIN_STEPS)nSteps = nMIN_STEPS;

		PlotScaleT Scale = new PlotScaleT();

		// Autoscale extends lMax to the first grid value at or above it, as scaleYaxis does for
		// values.
		if (bAutoScale)
		{
			// Calculate a good distance
			Scale.lCurDistance = getTstep(lMin, lMax, nSteps); 

			lNewMax = lMin; nCalcSteps = 0;

			while (lNewMax < lMax)
			{
				lNewMax += Scale.lCurDistance;
				nCalcSteps++;
			}
				
			Scale.lMin = lMin;
			Scale.lMax = lNewMax;			

			Scale.lRange = java.lang.Math.abs(Scale.lMax - Scale.lMin);
		
			Scale.dScale = (double)nWidth / Scale.lRange;
			
			Scale.lOrigin = 1;

			Scale.nCurSteps = nCalcSteps;
		}
		else {
			Scale.lMin = lMin;
			Scale.lMax = lMax;

			Scale.lRange = java.lang.Math.abs(Scale.lMax - Scale.lMin);
			Scale.dScale = (double)nWidth / Scale.lRange;
			
			// Without autoscale the range is split into nSteps intervals, rounded to a whole time
			// unit.
			Scale.lCurDistance = Math.round(Scale.lRange / (double)nSteps);			
							
			Scale.lOrigin = 1;
			
			Scale.nCurSteps = nSteps;
		}			

		Scale.lCurMin = Scale.lMin;
		Scale.lCurMax = Scale.lMax;
		
		Scale.lCurRange = Scale.lRange;

		// nCurDistance is the grid spacing in pixels, which drawTaxis compares against 60 px.
		// Example: range 60000 over 514 px and distance 6000 give about 51 px.
		Scale.nCurDistance = (int)Math.round(Scale.lCurDistance * Scale.dScale);
		
		Scale.calculateTimeMode();	

		return Scale;
	}	
/******************************************************************************/			
    /**
     * Calculates a good step value
	 * @param lMin Minimum value
	 * @param lMax Maximum value
	 * @param nDefaultSteps Default scale steps
     * @return lStep Found step value
     */ 
    private long getTstep(long lMin, long lMax, int nDefaultSteps)
	{
		double dMin = lMin;
		double dMax = lMax;
		
		// Works like getYstep on the span divided by 60 per step, and multiplies the result by 60
		// at the end. Example: 0 to 20000 with 10 steps: raw 33.3, power 1, 3.3 becomes 4 then 5,
		// step 50, result 3000.
		double dStep = ((dMax - dMin) / (nDefaultSteps * 60.0));
	
		double dLn10 = Math.log(10);
		int nPower = (int)(Math.log(dStep) / dLn10);
		
		if( dStep < 1.0 )nPower--;  //Einser Spezial

        dStep *= Math.exp(dLn10 * (-nPower));		

		dStep = (int)dStep + 1;
		while (dStep != 1 && dStep != 2 && dStep != 5 && dStep != 10)
		{
			if (dStep > 10)break;
		
			dStep++;
		}
		if (dStep > 10)dStep = 10;

		dStep *= Math.exp(dLn10 * (nPower));
		dStep = Math.rint(dStep * 10000) / 10000;			
				
		// The step is truncated to a whole number before the multiplication by 60.
		return (long)dStep * 60;
	}	
/******************************************************************************/		
	private final int nZOOM_MAX = 8;
	/**
	 * Smallest t span a zoom may produce; smaller selections leave the scale unchanged.
	 */
	private final float dMIN_T_AXIS_RANGE = 5000;
	/**
	 * Lower bound for every step count passed to the scale builders.
	 */
	private final int nMIN_STEPS = 2;
	/**
	 * Smallest y span a zoom may produce.
	 */
	private final float fMIN_Y_AXIS_RANGE = 0.1f;
	/**
	 * Width reserved for the cursor readout in scroll mode; the readout itself starts this far
	 * left of the right edge.
	 */
	private final int nMOUSE_PIXELS = 170;

	private boolean bEditable;
	private boolean bEnablePopUpMenu;
	
	/**
	 * nMousePixels is either 0 or nMOUSE_PIXELS, as set by setChannelDrawingWidth.
	 */
	private int nWidth, nHeight, nMousePixels;
	
	private boolean bTimeMode;
	/**
	 * Absolute time of axis value 0; captions and readouts add it to scale values.
	 */
	private long lOffset;
    
	private int nCanvasWidth, nCanvasHeight;
	private int nCanvasX, nCanvasY;
		
	private int nChannels;
	/**
	 * Index of the channel whose scales, zoom stack, data and limits drive axes, grid, window and
	 * alarm lines.
	 */
	private int inScaleChannel;
	
	/**
	 * One scale per channel, but drawing uses only the entry at inScaleChannel.
	 */
	private PlotScaleY[] aoScaleY;
	private PlotScaleT[] aoScaleT;
	
	/**
	 * Text of the last readout, kept so its area can be erased before the next one.
	 */
	private StringBuffer MouseValueTime;
	private StringBuffer MouseValueDate;
    private String szDateLabel;
	
	/**
	 * Per channel zoom depth; slot i of each zoom array holds the scale saved before zoom level i
	 * + 1.
	 */
	private int [] anZoomCount;
	private PlotScaleY [][] aoZoomScaleY;
	private PlotScaleT [][] aoZoomScaleT;

	private boolean bShowConnectionState;
	private int nConnectionState;
	
	private boolean bIsFocus;

	private Scrollbar HorizBar;
    /**
     * Last horizontal value handled by adjustmentValueChanged.
     */
    private int nScrollbarHvalue;
	private Scrollbar VertiBar;
    /**
     * Last vertical value handled by adjustmentValueChanged.
     */
    private int nScrollbarVvalue;
	
	private Button InfoButton;
	/**
	 * The menu currently added to the panel; actionPerformed asks it for the chosen channel.
	 */
	private PlotPopUp LastPopup; 

	/**
	 * Offscreen buffer shared by update and the partial updaters, which mostly run under
	 * oLockPaint.
	 */
	private Image OffscreenImage;
	private Graphics OSGraph;
	/**
	 * Cached screen graphics used by copyOffScreenImage.
	 */
	private Graphics DiagramGraphic;

	private Font FontNormal, FontHeadline, FontMode;
	private FontMetrics FMnormal, FMheadline;
    
	private PlotPanel PPanel;
	private PlotChannel[] aoChannels;
	/**
	 * Data drawn: the live buffers in time mode, a cloned snapshot in scroll mode.
	 */
	private PlotData[] aoData;
    /**
     * Live buffers that receive every sample from addOnlineData.
     */
    private PlotData[] aoThreadData;

	private int[] anLastDrawn;
    
    //! Tooltip areas for the channels
    private Vector TooltipAreas;
    //! Channel of each tooltip area: hidden channels get no area
    private Vector TooltipChannels;
	
	/**
	 * oLockData guards sample buffers, lOffset and switches of the scaling channel; oLockPaint
	 * guards drawing into the canvas and offscreen image.
	 */
	private Object oLockData;
    private Object oLockPaint;

	private ObservablePlotter PlotterObservable;
	
	private PlotterHelpSupport HelpSupport;

    //for tooltips
    private JToolTip Tip = new JToolTip();       //Tool tip object
    private Popup TipPopup;
}
