/*
 * Renders one channel's value on an AWT panel in up to three stacked sections: a header with name
 * and caption, a semicircular analog gauge with scale, threshold bands and needle, and a digital
 * readout with unit. The constructor sizes the sections, enforces minimum height and width, and
 * derives the gauge geometry. Full redraws run through update, which paints into an offscreen
 * image and copies it to the screen. Focus and connection-state changes redraw only the border or
 * the indicator onto that image and copy it directly. A right-click or the Info button opens a
 * popup, and an edited channel from it is applied and saved as clones.
 */
package pritenix.online.islmeter;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import pritenix.numeric.Round;
import pritenix.online.applets.IslMeter;
import pritenix.online.general.ConnectionState;
import pritenix.online.general.ConnectionStateDialog;
import pritenix.tools.font.FontMetricsHashtable;
import pritenix.tools.general.ToolClass;

/**
 * Listens to its own focus, mouse and button events, and implements ConnectionState so a
 * connection owner can push states through setConnectionState.
 */
public class Meter
	extends Panel
	implements 	FocusListener, 
				MouseListener, 
				ActionListener,
				ConnectionState
{

/**
 * All six object arguments must be non-null, otherwise a NullPointerException is thrown before any
 * field is set; the position and size take effect through setBounds.
 */
public Meter(	MeterData MeterSettings,
				MeterChannel ChannelSettings,
				boolean bEditable,
				boolean bShowInfoButton,
				boolean bEnablePopUpMenu,
				boolean bBorder,
				int nX,
				int nY,
				int nWidth,
				int nHeight,
				MeterSaveConfiguration SaveObject,
				IslMeter IslMeterObject,
				FontMetricsHashtable DynPlainFontTable,
				FontMetricsHashtable DynBoldFontTable,
				boolean bDebug)
	throws NullPointerException
{
	super();
	if (MeterSettings != null && ChannelSettings != null && SaveObject != null && IslMeterObject != null
			&& DynPlainFontTable != null && DynBoldFontTable != null)
	{
		this.MeterSet = MeterSettings;
		this.ChannelSet = ChannelSettings;
		this.DynPlainFontTable = DynPlainFontTable;
		this.DynBoldFontTable = DynBoldFontTable;
		this.bEditable = bEditable;
		this.bShowInfoButton = bShowInfoButton;
		this.bEnablePopUpMenu = bEnablePopUpMenu;
		this.bBorder = bBorder;
		this.nWidth = nWidth;
		this.nHeight = nHeight;
		this.SaveObject = SaveObject;
		this.IslMeterObject = IslMeterObject;
		this.bDebug = bDebug;
		this.oLockPaint = new Object();
		bIsFocus = false;
		bShowConnectionState = false;
		nConnectionState = nCLOSED;
		LastPopup = null;
		// Until the first setMeterValue the meter shows the channel's start error value; a NaN or
		// infinite one produces the red and orange error block.
		dValue = this.ChannelSet.dStartErrorValue;
		// Sizes must be known before getOptimumHeight reads them, and are recomputed after the
		// height changes so that getOptimumWidth sees the new digital height. Example with all
		// three sections, height 60 and width 80: header 10, digital 12, analog 38. That gives an
		// optimum of 20+65+20 = 105, and the sections become 17, 21 and 67. The width minimum is
		// max(21*4, 100) = 100.
		determineSizes();
		nHeight = getOptimumHeight(nHeight);
		this.nHeight = nHeight;
		determineSizes();
		nWidth = getOptimumWidth(nWidth);
		this.nWidth = nWidth;
		// Runs after the final size is fixed because the gauge geometry depends on nWidth and
		// nHeight; it can also switch the header off and recompute sizes.
		determineData();
		// Fonts, metrics and the offscreen image stay null here and are built on the first
		// createOffScreenImage call, when section heights are final.
		FMnormal = null;
		FontNormal = new Font("SansSerif", Font.PLAIN, 10);
		FMheader = null;
		FontHeader = null;
		FManalog = null;
		FontAnalog = null;
		FMdigital = null;
		FontDigital = null;
		OffscreenImage = null;
		OSGraph = null;
		setBounds(nX, nY, nWidth, nHeight);
		setBackground(MeterSet.getHeaderBGColor());
		setFont(FontNormal);
		// A null layout lets the Info button sit at absolute bounds in the top-right corner.
		setLayout(null);
		InfoButton = null;
		// The button needs both flags and enough room per isInfoButtonDisplayable, which reads the
		// section heights, so it must come after sizing; clicking it sends "Info" to
		// actionPerformed.
		if (bShowInfoButton && bEnablePopUpMenu)
		{
			if (isInfoButtonDisplayable())
			{
				InfoButton = new Button(this.IslMeterObject.GetText("InfoButton","Info"));
				InfoButton.setBounds(nWidth-34, 4, 30, 15);
				InfoButton.setActionCommand("Info");
				InfoButton.addActionListener(this);
				add(InfoButton);
			}
		}
		addMouseListener(this);
		addFocusListener(this);
		if (bDebug == true)
		{
			System.out.println("Meter: Meter() sizes :");
			System.out.println("nX            : " + nX);
			System.out.println("nY            : " + nY);
			System.out.println("nWidth        : " + nWidth);
			System.out.println("nHeight       : " + nHeight);
			System.out.println("bShowHeader   : " + MeterSet.bShowHeader);
			System.out.println("bShowAnalog   : " + MeterSet.bShowAnalog);
			System.out.println("bShowDigital  : " + MeterSet.bShowDigital);
			System.out.println("nHeaderHeight : " + nHeaderHeight);
			System.out.println("nAnalogHeight : " + nAnalogHeight);
			System.out.println("nDigitalHeight: " + nDigitalHeight);
		}
	}
	else
	{
		throw new NullPointerException();
	}
}

/**
 * Equal values skip the repaint. Because NaN != NaN, every NaN update still repaints. The value is
 * written under oLockPaint, the same lock the focus and connection redraws hold.
 */
public synchronized void setMeterValue(double dNewValue)
{
	if (dNewValue != dValue)
	{
		synchronized(oLockPaint)
		{
			dValue = dNewValue;
		}
		repaint();
	}
}

public double getMeterValue()
{
	return dValue;
}

/**
 * Replaces the default clear-then-paint: the background is filled and the meter drawn offscreen,
 * then the image is copied in a single drawImage to avoid flicker.
 */
public void update(Graphics	Graphic)
{
	createOffScreenImage();
	OSGraph.setColor(getBackground());
	OSGraph.fillRect(0, 0, nWidth, nHeight);
	OSGraph.setColor(getForeground());
	paint(OSGraph);
	Graphic.drawImage(OffscreenImage, 0, 0, this);
}

/**
 * Only the offscreen context is drawn into; any other Graphics, such as one from an expose event,
 * just schedules a repaint, which comes back through update. The connection indicator is drawn
 * last so it stays on top.
 */
public void paint(Graphics	Graphic)
{
	if (Graphic != OSGraph)
	{
		repaint();
		return;
	}
	super.paint(Graphic);
	drawMeter(Graphic);
	drawBorder(Graphic);
	drawConnectionState(Graphic);
}

/**
 * Focus is requested first so the border shows this meter as active whichever command arrived.
 */
public void actionPerformed(ActionEvent ActEvt)
{
	String	szCommand;

	szCommand = ActEvt.getActionCommand();
	setFocus();
	if ("Edit Channel".equals(szCommand))
	{
		MeterChannel	NewChannel;
	
		// A null result from the popup leaves the current channel untouched.
		NewChannel = LastPopup.getEditedChannel();
		if (NewChannel != null)
		{
			ChannelSet = NewChannel;
			determineData();
			// Clones are handed to the save object so the stored configuration does not share
			// instances with the live meter; a failed save is only logged and the new channel
			// stays in use.
			try
			{
				MeterChannel ClonedChannel = (MeterChannel)ChannelSet.clone();
				MeterData ClonedData = (MeterData)MeterSet.clone();
				SaveObject.setData(this, ClonedChannel, ClonedData);
				boolean bResult = SaveObject.save();
				if(!bResult)
					System.out.println("Meter: actionPerformed()  edit channel error while saving configuration");
			}
			catch(Exception ErrorException)
			{
				System.out.println("Meter: actionPerformed() edit channel error while creating save configuration");
			}
			repaint();
		}
	}
	else if ("Connection".equals(szCommand))
	{
		// The dialog receives the current state and localized title; the local reference is not
		// kept.
		ConnectionStateDialog CDialog = new ConnectionStateDialog(
				this.IslMeterObject.GetText("ConnectionStateDialog","Communication State"),
				nConnectionState, this.IslMeterObject);
		CDialog = null;
	}
	else if ("Info".equals(szCommand))
	{
		// Synthesises a right-button press just inside the Info button's area (button at
		// nWidth-34, 4), so the Info button and a right-click share one popup path.
		mousePressed(new MouseEvent(this, 0, System.currentTimeMillis(), MouseEvent.BUTTON3_MASK, nWidth-33, 3, 1, false));
	}
}

/**
 * Only the right button opens a popup. Any previous popup is removed first, so at most one stays
 * attached to the panel, and the new one is shown at the click position.
 */
public void mousePressed(MouseEvent	Evt)
{
	if (bEnablePopUpMenu)
	{
		int nModifier = Evt.getModifiers();
		if ((nModifier & MouseEvent.BUTTON3_MASK) != 0)	// rechter Mausbutton
		{
			if (LastPopup != null)
			{
				remove(LastPopup);
				LastPopup = null;
			}
			LastPopup = new MeterPopUp(this, ChannelSet, ChannelSet, bEditable, IslMeterObject);
			add(LastPopup);
			LastPopup.show(Evt.getComponent(), Evt.getX(), Evt.getY());
		}
	}
}

public void mouseReleased(MouseEvent Evt)
{
	return;
}

public void mouseClicked(MouseEvent Evt)
{
	return;
}


public void mouseEntered(MouseEvent Evt)
{
	return;
}

public void mouseExited(MouseEvent Evt)
{
	return;
}

/**
 * Under oLockPaint, only the border is redrawn and copied to the screen instead of repainting the
 * whole meter.
 */
public void focusLost(FocusEvent Evt)
{
	synchronized(oLockPaint)
	{
		bIsFocus = false;
		updateBorder();
	}
}

public void focusGained(FocusEvent Evt)
{
	synchronized(oLockPaint)
	{
		bIsFocus = true;
		updateBorder();
	}
}

public void setFocus()
{
	requestFocus();
}

public Dimension getMinimumSize()
{
	return new Dimension(nWidth, nHeight);
}

public Dimension getPreferredSize()
{
	return new Dimension(nWidth, nHeight);
}

/**
 * Values other than the five known states are ignored, as is a repeat of the current state; a
 * change redraws only the indicator, which stays invisible unless enabled.
 */
public synchronized void setConnectionState(int nState)
{
	if (nState != nOPEN	&&
		nState != nOPENED	&&
		nState != nCOMMUNICATE	&&
		nState != nCLOSE	&&
		nState != nCLOSED)
	{
		return;
	}
	if (nState == nConnectionState)
	{
		return;
	}
	synchronized(oLockPaint)
	{
		nConnectionState = nState;
		updateConnectionState();
	}
}

/**
 * A full repaint is used because hiding the indicator needs the meter beneath it redrawn.
 */
public synchronized void setConnectionStateVisible(boolean bDisplay)
{
	if (bDisplay == bShowConnectionState)
	{
		return;
	}
	bShowConnectionState = bDisplay;
	repaint();
}
//------------------------------------------------------------------------------
private void updateConnectionState()
{
	// Draws over the image left by the last full paint, then copies the whole image to the screen.
	createOffScreenImage();
	drawConnectionState(OSGraph);
	copyOffScreenImage();
}

/**
 * With bBorder false nothing is drawn or copied.
 */
private void updateBorder()
{
	if (bBorder)
	{
		createOffScreenImage();
		drawBorder(OSGraph);
		copyOffScreenImage();
	}
}

/**
 * Green means communicating, gray opened, orange the transitional open and close states; any other
 * state, which after setConnectionState's check is closed, is red. The dot is a 10 px circle at
 * (5, 5) with a black outline.
 */
private void drawConnectionState(Graphics Graphic)
{
	if (!bShowConnectionState)
	{
		return;
	}
	if (nConnectionState == nCOMMUNICATE)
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
	else
	{
		Graphic.setColor(Color.red);
	}
	Graphic.fillOval(5, 5, 10, 10);
	Graphic.setColor(Color.black);
	Graphic.drawOval(5, 5, 10, 10);
}

/**
 * Two nested 1 px rectangles form a 2 px frame: red when focused, blue otherwise.
 */
private void drawBorder(Graphics Graphic)
{
	if (bBorder)
	{
		if (bIsFocus)
			Graphic.setColor(Color.red);
		else
			Graphic.setColor(Color.blue);
		Graphic.drawRect(0, 0, nWidth-1, nHeight-1);
		Graphic.drawRect(1, 1, nWidth-3, nHeight-3);
	}
}

private void drawMeter(Graphics Graphic)
{
	double		dXvalue;
	String		szOut;
	Double		odCheckValue;
	
	dXvalue = getMeterValue();
	odCheckValue = new Double(dXvalue);
	// Double.equals compares bit patterns, so unlike == it does match NaN; any non-finite value
	// replaces the whole meter with a red field and an orange centre.
	if (odCheckValue.equals(new Double(Double.NaN))					||
		odCheckValue.equals(new Double(Double.NEGATIVE_INFINITY))	||
		odCheckValue.equals(new Double(Double.POSITIVE_INFINITY)))
	{
		Graphic.setColor(Color.red);
		Graphic.fillRect(0, 0, nWidth, nHeight);
		Graphic.setColor(Color.orange);
		Graphic.fillRect(nWidth/4,nHeight/4,nWidth/2,nHeight/2);
	}
	else
	{
		boolean		bAlarm;
		Color		AlarmColor;
		
		// The four checks run in a fixed order and a later match overrides the colour, so alarms
		// win over warnings. Example: low warning 10, low alarm 5, value 3 gives the low alarm
		// colour.
		bAlarm		= false;
		AlarmColor	= MeterSet.getErrorColor();
		if (ChannelSet.bLoWarning && ChannelSet.dLoWarning != Double.NaN && dXvalue <= ChannelSet.dLoWarning)
		{
			bAlarm		= true;
			AlarmColor	= MeterSet.getLowWarningColor();
		}
		if (ChannelSet.bHiWarning && ChannelSet.dHiWarning != Double.NaN && dXvalue >= ChannelSet.dHiWarning)
		{
			bAlarm		= true;
			AlarmColor	= MeterSet.getHighWarningColor();
		}
		if (ChannelSet.bLoAlarm && ChannelSet.dLoAlarm != Double.NaN && dXvalue <= ChannelSet.dLoAlarm)
		{
			bAlarm		= true;
			AlarmColor	= MeterSet.getLowAlarmColor();
		}
		if (ChannelSet.bHiAlarm && ChannelSet.dHiAlarm != Double.NaN && dXvalue >= ChannelSet.dHiAlarm)
		{
			bAlarm		= true;
			AlarmColor	= MeterSet.getHighAlarmColor();
		}

    	// One pixel narrower than the panel so outlines drawn with drawRect stay inside it.
    	int nNewMeterWidth = nWidth-1;
		if (MeterSet.bShowHeader == true)
		// Header
		{
			if (MeterSet.bUseAlarmHeaderBackground && bAlarm)
			{
				Graphic.setColor(AlarmColor);
			}
			else
			{
				Graphic.setColor(MeterSet.getHeaderBGColor());	
			}
			Graphic.fillRect(0, 0, nNewMeterWidth, nHeaderHeight-1);
		}
		//	analoge Anzeige
		if (MeterSet.bShowAnalog == true)
		{
			Graphic.setColor(MeterSet.getAnalogBGColor().darker());
			Graphic.fillRect(0, nHeaderHeight, nNewMeterWidth, nAnalogHeight-1);
			Graphic.setColor(MeterSet.getAnalogBGColor());
			Graphic.fillRect(6, nHeaderHeight+5, nNewMeterWidth-6, nAnalogHeight-5);
			Graphic.setColor(MeterSet.getHeaderBGColor());
			Graphic.drawRect(0, nHeaderHeight, nNewMeterWidth, nAnalogHeight-1);
			Graphic.setColor(Color.black);
			if (MeterSet.bShowDigital)
				Graphic.drawRect(3, nHeaderHeight+1, nNewMeterWidth-6, nAnalogHeight-3);
			else
				Graphic.drawRect(3, nHeaderHeight+1, nNewMeterWidth-6, nAnalogHeight-5);
		}
		// digitale Anzeige
		if (MeterSet.bShowDigital == true)
		{
			if (bAlarm)
				Graphic.setColor(AlarmColor);
			else
				Graphic.setColor(MeterSet.getDigitalBGColor());
			Graphic.fillRect(0, nHeight-nDigitalHeight, nNewMeterWidth, nDigitalHeight-1);
			Graphic.setColor(MeterSet.getHeaderBGColor());
			Graphic.drawRect(0, nHeight-nDigitalHeight, nNewMeterWidth, nDigitalHeight-1);
			Graphic.setColor(Color.black);
			Graphic.drawRect(3, nHeight-nDigitalHeight+1, nNewMeterWidth-6, nDigitalHeight-5);
		}
		// Rahmen
		Graphic.setColor(MeterSet.getHeaderBGColor());
		Graphic.drawRect(0, 0, nNewMeterWidth, nHeight-1);
		Graphic.drawRect(1, 1, nNewMeterWidth-2, nHeight-3);
		Graphic.drawRect(2, 2, nNewMeterWidth-4, nHeight-5);
		// Headerinformation darstellen
		if (MeterSet.bShowHeader == true)
		{
			int		nX, nY;

			// Centres the header text. Example: width 200 and text width 150 give x = 25; when the
			// text is wider than the panel, x drops to 2 or less and no header text is drawn.
			nX = (nWidth/2) - ((FMheader.stringWidth(szHeader))/2);
			nY = (FMheader.getHeight()/2) + ((nHeaderHeight-3)/2) -1;
			if (nX > 2)
			{
				Graphic.setFont(FontHeader);
				Graphic.setColor(MeterSet.getHeaderFGColor());
				Graphic.drawString(szHeader, nX, nY);
			}
		}
		//	analoge Anzeige
		if (MeterSet.bShowAnalog == true)
		{
			int		nDummy;
			
			// Arcs start at 170° and sweep -160° clockwise to 10°. The darker copy is shifted 1 px
			// right and 1 px up to form a shadow.
			nDummy = 2 * nRout;
			Graphic.setColor(MeterSet.getScaleColor().darker());
			Graphic.fillArc(nXout+1, nYout-1, nDummy, nDummy, 170, -160);
			Graphic.setColor(MeterSet.getScaleColor());
			Graphic.fillArc(nXout, nYout, nDummy, nDummy, 170, -160);
			// High bands run from the threshold's angle to the 10° end, low bands from 170° to the
			// threshold. Alarm bands are drawn after warning bands so they cover any overlap, and
			// a band is drawn only when its threshold lies within the scale.
			if (ChannelSet.bHiWarning && ChannelSet.dHiWarning >= Scale.dMin && ChannelSet.dHiWarning <= Scale.dMax)
			{
				double	dDegree;
				
				dDegree = getDegree(ChannelSet.dHiWarning);
				Graphic.setColor(MeterSet.getHighWarningColor().darker());
				// Example: a threshold at scale degree 120 starts at 170-120 = 50° and sweeps
				// -40°, ending at 10°.
				Graphic.fillArc(nXout+1,nYout-1,nDummy, nDummy, 170-(int)dDegree, -(160 - (int)dDegree));
				Graphic.setColor(MeterSet.getHighWarningColor());
				Graphic.fillArc(nXout,nYout,nDummy, nDummy, 170-(int)dDegree, -(160 - (int)dDegree));
			}
			if (ChannelSet.bHiAlarm && ChannelSet.dHiAlarm >= Scale.dMin && ChannelSet.dHiAlarm <= Scale.dMax)
			{
				double	dDegree;
				
				dDegree = getDegree(ChannelSet.dHiAlarm);
				Graphic.setColor(MeterSet.getHighAlarmColor().darker());
				Graphic.fillArc(nXout+1,nYout-1,nDummy, nDummy, 170-(int)dDegree, -(160 - (int)dDegree));
				Graphic.setColor(MeterSet.getHighAlarmColor());
				Graphic.fillArc(nXout,nYout,nDummy, nDummy, 170-(int)dDegree, -(160 - (int)dDegree));
			}
			if (ChannelSet.bLoWarning && ChannelSet.dLoWarning >= Scale.dMin && ChannelSet.dLoWarning <= Scale.dMax)
			{
				double	dDegree;
				
				dDegree = getDegree(ChannelSet.dLoWarning);
				Graphic.setColor(MeterSet.getLowWarningColor().darker());
				Graphic.fillArc(nXout+1,nYout-1,nDummy, nDummy, 170, -(int)dDegree);
				Graphic.setColor(MeterSet.getLowWarningColor());
				Graphic.fillArc(nXout,nYout,nDummy, nDummy, 170, -(int)dDegree);
			}
			if (ChannelSet.bLoAlarm && ChannelSet.dLoAlarm >= Scale.dMin && ChannelSet.dLoAlarm <= Scale.dMax)
			{
				double	dDegree;
				
				dDegree = getDegree(ChannelSet.dLoAlarm);
				Graphic.setColor(MeterSet.getLowAlarmColor().darker());
				Graphic.fillArc(nXout+1,nYout-1,nDummy, nDummy, 170, -(int)dDegree);
				Graphic.setColor(MeterSet.getLowAlarmColor());
				Graphic.fillArc(nXout,nYout,nDummy, nDummy, 170, -(int)dDegree);
			}
			
			int		nScaleFontSize;
			
			nScaleFontSize = FManalog.getHeight();
			Graphic.setFont(FontAnalog);
			Graphic.setColor(MeterSet.getAnalogFGColor());
			double	dScale;
			double	dDegree;
			int		nXscaleStart, nYscaleStart, nXscaleEnd, nYscaleEnd;
			double	dRad;
			Vector	DescriptionCoordinates; // je Skalenstrich: Point, Integer (Grad), Double (Wert)
			
			DescriptionCoordinates = new Vector();
			dScale = Scale.dMin;			
			// Each tick is drawn from the needle pivot to the outer radius; the inner semicircle
			// filled afterwards covers the inner part, leaving only short marks at the rim. Each
			// tick adds a Point, an Integer degree and a Double value to the Vector, and they are
			// read back in that order.
			while (dScale <= Scale.dMax)
			{
				dDegree = getDegree(dScale);
				// Scale degree 0 lies at 170° in Java's counter-clockwise angles; y is subtracted
				// because screen y grows downward. Example: range 0..100 with value 50 gives
				// degree 80, i.e. 90°, straight up.
				dRad = ((170-dDegree)*2*Math.PI)/360;
				nXscaleStart = nXneedle;
				nYscaleStart = nYneedle;
				nXscaleEnd  = nXscaleStart  + (int)Math.round(nRout*Math.cos(dRad));
				nYscaleEnd  = nYscaleStart  - (int)Math.round(nRout*Math.sin(dRad));
				nYscaleEnd -= 3;
				Graphic.drawLine(nXscaleStart, nYscaleStart, nXscaleEnd, nYscaleEnd);
        		DescriptionCoordinates.addElement(new Point(nXscaleEnd, nYscaleEnd));
        		DescriptionCoordinates.addElement(new Integer((int)dDegree));
        		DescriptionCoordinates.addElement(new Double(dScale));
        		dScale = dScale + Scale.dDistance;
			}
			Graphic.setColor(MeterSet.getAnalogBGColor());
			Graphic.fillArc(nXin, nYin, 2*nRin, 2*nRin, 180, -180);
			
			Enumeration	EnumCoordinates;
			
			EnumCoordinates = DescriptionCoordinates.elements();
			while (EnumCoordinates.hasMoreElements())
			{
				int					nX, nY, nStringWidth;
				Point				CurPoint;
				Integer				onDegree;
				int					nDegree;
				Double				odValue;
				double				dXrounded;
				String				szScale;
				
				CurPoint = (Point)EnumCoordinates.nextElement();
				nXscaleEnd = CurPoint.x;
				nYscaleEnd = CurPoint.y;
				onDegree = (Integer)EnumCoordinates.nextElement();
				nDegree = onDegree.intValue();
				odValue = (Double)EnumCoordinates.nextElement();
				dScale = odValue.doubleValue();
				// Labels are rounded to the channel's digit count before formatting.
				dXrounded   = pritenix.numeric.Round.get(dScale, ChannelSet.nDigitsAfter);
				szScale = pritenix.tools.general.ToolClass.FloatValueToString((float)dXrounded);
				nStringWidth = FManalog.stringWidth(szScale);
				// The end labels sit below the tick ends. Labels on the left part of the arc
				// (below 60°) sit left of the tick, those above 100° sit to its right, and those
				// in between are shifted and lifted 3 px.
				if (dScale == Scale.dMin)
				{
					nX = -(nStringWidth/3*2)-6;
					nY = nScaleFontSize;
				}
				else if (dScale >= Scale.dMax)
				{
					nX = -(nStringWidth/3);
					nY = nScaleFontSize;
				}
				else if (nDegree < 60)
				{
					nX = -(nStringWidth)-4;
					nY = 0;
				}
				else if (nDegree > 100)
				{
					nX = 4;
					nY = 0;
				}
				else if (nDegree < 70)
				{
					nX = -(nStringWidth/6*5)-4;
					nY = -3;
				}
				else if (nDegree > 90)
				{
					nX = (nStringWidth/6)-4;
					nY = -3;
				}
				else
				{
					nX = -(nStringWidth/2);
					nY = -3;
				}
				nX = nXscaleEnd + nX;
				nY = nYscaleEnd + nY;
				// Labels are clamped 5 px above the bottom of the analog section, and a label that
				// would cross the left or right edge is not drawn.
				if (nY >= nHeaderHeight+nAnalogHeight-5) nY = nHeaderHeight+nAnalogHeight-5;
				if (nX > 2 && nX + nStringWidth + 2 < nWidth)
				{
					Graphic.setColor(MeterSet.getAnalogFGColor());
					Graphic.drawString(szScale, nX, nY);
				}
			}
			// In alarm, the area inside the rim, inset by nPoints, is filled with the alarm colour
			// behind the needle.
			if (bAlarm == true)
			{
				Graphic.setColor(AlarmColor.darker());
				Graphic.fillArc(nXin+nPoints + 1, nYin+nPoints - 1, 2*(nRin-nPoints), 2*(nRin-nPoints), 170, -160);
				Graphic.setColor(AlarmColor);
				Graphic.fillArc(nXin+nPoints, nYin+nPoints, 2*(nRin-nPoints), 2*(nRin-nPoints), 170, -160);
			}
			// Spitze einzeichnen
			double	dXneedle;
			boolean	bOutOfRange;
			
			// The needle is clamped to the scale ends. Without an alarm, an out-of-range value is
			// shown by drawing the needle in the error colour.
			dXneedle = dXvalue;
			if (dXneedle < Scale.dMin)
			{
				bOutOfRange = true;
				dXneedle = Scale.dMin;
			}
			else if (dXneedle > Scale.dMax)
			{
				bOutOfRange = true;
				dXneedle = Scale.dMax;
			}
			else
				bOutOfRange = false;
			dDegree = getDegree(dXneedle);
			dRad = ((170-dDegree)*2*Math.PI)/360;
			nXscaleStart = nXneedle;
			nYscaleStart = nYneedle;
			// The needle is 2 px longer than the ticks. Its shadow is offset 1 px right and 1 px
			// vertically, up or down depending on which side of the pivot the tip lies.
			nXscaleEnd  = nXscaleStart  + (int)Math.round((nRout+2)*Math.cos(dRad));
			nYscaleEnd  = nYscaleStart  - (int)Math.round((nRout+2)*Math.sin(dRad));
			nYscaleEnd -= 3;
			Graphic.setColor(MeterSet.getNeedleColor().darker());
			if (nXscaleEnd < nXscaleStart)
				Graphic.drawLine(nXscaleStart + 1, nYscaleStart, nXscaleEnd + 1, nYscaleEnd - 1);
			else
				Graphic.drawLine(nXscaleStart + 1, nYscaleStart, nXscaleEnd + 1, nYscaleEnd + 1);
			if (!bAlarm && bOutOfRange)
				Graphic.setColor(MeterSet.getErrorColor());
			else
				Graphic.setColor(MeterSet.getNeedleColor());
			Graphic.drawLine(nXscaleStart, nYscaleStart, nXscaleEnd, nYscaleEnd);
			// Draws the hub as a semicircle of radius nPoints at the pivot.
			Graphic.fillArc(nXscaleStart-nPoints+1, nYscaleStart-nPoints+1, nPoints*2, nPoints*2, 180, -180);
		}
		// digitale Anzeige
		if (MeterSet.bShowDigital == true)
		{
			int		nDigitalFontSize;
			int		nX, nY;
			double	dXrounded;
			
			nDigitalFontSize = FMdigital.getHeight();
			Graphic.setFont(FontDigital);
			Graphic.setColor(MeterSet.getDigitalFGColor());
			// The unit is right-aligned 6 px from the edge and the number is placed 5 px left of
			// it; when the number would reach the left edge, "..." is shown instead.
			nX = nWidth-6 - FMdigital.stringWidth(szUnit);
			nY = nHeight-2 - ((nDigitalHeight-3)/2) + ((nDigitalFontSize-3)/2) - 3;
			Graphic.drawString(szUnit, nX, nY);
			dXrounded   = pritenix.numeric.Round.get(dXvalue, ChannelSet.nDigitsAfter);
		    szOut = Double.toString(dXrounded);
		    // With no decimals requested, the ".0" from Double.toString is cut off (42.0 becomes
		    // "42"), but exponent forms such as "1.0E10" are kept whole.
		    if (ChannelSet.nDigitsAfter < 1)
		    {
		    	try
		    	{
		    		int		nPoint, nExponent;
		    		nPoint = szOut.indexOf(".");
		    		nExponent = szOut.indexOf("E");
		    		if (nExponent == -1 && nPoint > -1)
					    szOut = szOut.substring(0, nPoint);
				}
				catch (StringIndexOutOfBoundsException DummyException)
				{
					// nothing to do at the moment
				}
		    }
			nX = nX - FMdigital.stringWidth(szOut) - 5;
			if (nX > 2)
				Graphic.drawString(szOut, nX, nY);
			else
				Graphic.drawString("...", 5, nY);
		}
	}
}



//------------------------------------------------------------------------------
// Private Methoden
//------------------------------------------------------------------------------
private void determineData()
{
	// An empty header text switches the header off on the shared MeterData, and nothing in this
	// class sets it back. Sizes are then recomputed so the freed height goes to the other
	// sections.
	determineHeader();
	if(szHeader.equals(""))
		MeterSet.bShowHeader = false;
	determineUnit();
	determineSizes();
	determineAnalogData();	
}

/**
 * Null parts are skipped. Example: name "T1" with caption "Temp" gives "T1 Temp"; with a null
 * caption it gives "T1 " with a trailing space, which still counts as non-empty.
 */
private void determineHeader()
{
	String szHeadline;
	
	szHeadline = "";
	if (ChannelSet.szName != null)
		szHeadline = szHeadline + ChannelSet.szName + " ";
	if (ChannelSet.szCaption != null)
		szHeadline = szHeadline + ChannelSet.szCaption;
	szHeader = szHeadline;
}

/**
 * A null unit becomes an empty string so drawString and stringWidth always receive text.
 */
private void determineUnit()
{
	String szUnit;
	
	szUnit = "";
	if (ChannelSet.szUnit != null)
		szUnit = szUnit + ChannelSet.szUnit;
	this.szUnit = szUnit;
}

/**
 * The radius comes from twice the analog height or the width, whichever is smaller. Example:
 * analog 67, width 100, height 105, digital 21: 134 >= 100, so nRout = 100/16*5 = 30, nPoints =
 * 100/15-4 = 2, nRin = 28. The pivot is then (50, 76) and the outer box starts at (20, 43). The
 * scale is rebuilt from the channel each time, so edited ranges apply.
 */
private void determineAnalogData()
{
	int		nDummy;
	
	if (MeterSet.bShowAnalog == true)
	{
		nDummy = nAnalogHeight*2;
		if (nDummy < nWidth)
		{
			nRout	= nDummy/16*5;
			nPoints = nDummy/10 - 4;
			if (nPoints > 4) nPoints = 4;
			nRin	= nRout - nPoints;
		}
		else
		{
			nRout	= nWidth/16*5;
			nPoints = nWidth/15 - 4;
			if (nPoints > 4) nPoints = 4;
			nRin	= nRout - nPoints;
		}
		nXneedle	= nWidth/2;
		nYneedle	= nHeight-nDigitalHeight-nPoints - 6;
		nXout		= nXneedle-nRout;
		nYout		= (nYneedle-nRout)-3;
		nXin		= nXneedle-nRin;
		nYin		= (nYneedle-nRin);
		Scale = new MeterScale(	ChannelSet.bAutoScale,
								ChannelSet.nSteps,
								ChannelSet.dFrom,
								ChannelSet.dTo);
	}
}

/**
 * With the gauge shown, the header takes a sixth, the digital part a fifth and the gauge the rest.
 * Without it, header and digital split the height in half (100 px gives 50 and 50), or one takes
 * it all. Shown sections get at least 1 px so later checks of greater than zero treat them as
 * present.
 */
private void determineSizes()
{
	if (MeterSet.bShowHeader == true)
		nHeaderHeight = nHeight/6;
	else
		nHeaderHeight = 0;
	if (MeterSet.bShowDigital == true)
		nDigitalHeight = nHeight/5;
	else
		nDigitalHeight = 0;
	if (MeterSet.bShowAnalog == true)
		nAnalogHeight = nHeight - nHeaderHeight - nDigitalHeight;
	else
	{
		nAnalogHeight = 0;
		if (MeterSet.bShowDigital == true)
		{
			if (MeterSet.bShowHeader == true)
			{
				nHeaderHeight = (int)((double)nHeight/7.0*3.5);
				nDigitalHeight = nHeight - nHeaderHeight;
			}
			else
			{
				nHeaderHeight = 0;
				nDigitalHeight = nHeight;
			}
		}
		else
		{
			nHeaderHeight = nHeight;
			nDigitalHeight = 0;
		}
	}
	if (MeterSet.bShowHeader == true)
	{
		if (nHeaderHeight == 0) nHeaderHeight = 1;
	}
	if (MeterSet.bShowAnalog == true)
	{
		if (nAnalogHeight == 0) nAnalogHeight = 1;
	}
	if (MeterSet.bShowDigital == true)
	{
		if (nDigitalHeight == 0) nDigitalHeight = 1;
	}
}

// Ueber die Skala kann die Anzeigespitze
// in einem Winkel zwischen 10 Grad und 170 Grad positioniert werden.
private int getDegree(double dValue)
{
	double	dDegree;

	dDegree = Math.abs((dValue-Scale.dMin)/Scale.dRange*160);
	if(dDegree < 0)
	{
		dDegree = dDegree + 360;
	}
	
	return (int)dDegree;
}

// diese Methode verkleinert, ausgehend von nFontSize, die Fontgroesse,
// bis die Fonthoehe nMaxHeightPixel nicht mehr ueberschreitet.
private Font calculateFont(	int nFontSize,
							int nMaxHeightPixel,
							boolean bBold)
{
	if (nMaxHeightPixel < 5) nMaxHeightPixel = 5;
	FontMetrics	FMObject;
	int			nFontHeight;
	int			nOptFontSize;
	
	nOptFontSize = nFontSize;
	do
	{
		if (bBold == true)
			FMObject = DynBoldFontTable.getFontMetrics(nOptFontSize);
		else
			FMObject = DynPlainFontTable.getFontMetrics(nOptFontSize);
		if (FMObject != null)
			nFontHeight = FMObject.getMaxAscent() + 2 * FMObject.getMaxDescent() + FMObject.getLeading(); 
		else
			nFontHeight = 0;
		if (nOptFontSize > 90) nOptFontSize--;
		if (nOptFontSize > 70) nOptFontSize--;
		if (nOptFontSize > 50) nOptFontSize--;
		if (nOptFontSize > 30) nOptFontSize--;
		nOptFontSize--;
	}
	while (nFontHeight > nMaxHeightPixel && nOptFontSize > 0);
	// Returns the font last measured, i.e. the size before the final decrement.
	if (FMObject == null)
		return new Font("SansSerif", Font.PLAIN, 9);
	else
		return FMObject.getFont();
}

/**
 * Needs a width above 200 and either a header taller than 25 px, or no header and a gauge taller
 * than 50 px.
 */
private boolean isInfoButtonDisplayable()
{
	boolean	bDisplay;

	bDisplay = false;
	if (nWidth > 200)
	{
		if (nHeaderHeight > 25)
			bDisplay = true;
		else if (nHeaderHeight == 0)
		{
			if (nAnalogHeight > 50)
				bDisplay = true;
		}
	}
	return bDisplay;
}

/**
 * Reserves 20 px each for header and digital, and 65 px for the gauge only while it is currently
 * under 65; the larger of this sum and the requested height is returned.
 */
private int getOptimumHeight(int nHeight)
{
	int nReturnHeight;
	
	nReturnHeight = 0;
	if (nHeaderHeight > 0) nReturnHeight += 20;
	if (nAnalogHeight > 0 && nAnalogHeight < 65) nReturnHeight += 65;
	if (nDigitalHeight > 0) nReturnHeight += 20;
	if (nReturnHeight > nHeight)
		return nReturnHeight;
	else
		return nHeight;
}

/**
 * Minimum widths are 20 for the header, four times the digital height capped at 800, and 100 for
 * the gauge; the largest one that applies replaces a smaller requested width.
 */
private int getOptimumWidth(int nWidth)
{
	int	nReturnWidth;
	
	nReturnWidth = nWidth;
	if (nHeaderHeight > 0)
	{
		int	nMin;
	
		nMin = 20;
		if (nMin > nWidth) nReturnWidth = nMin;
	}
	if (nDigitalHeight > 0)
	{
		int	nMin;
	
		nMin = nDigitalHeight * 4;
		if (nMin > 800) nMin = 800;
		if (nMin > nWidth && nReturnWidth < nMin) nReturnWidth = nMin;
	}
	if (nAnalogHeight > 0)
	{
		int	nMin;
	
		nMin = 100;
		if (nMin > nWidth && nReturnWidth < nMin) nReturnWidth = nMin;
	}
	return nReturnWidth;
}

/**
 * The image and section fonts are created once, on the first call. Each font is fitted to its
 * section: header height minus 1, a quarter of the gauge height, and digital height minus 3.
 */
private void createOffScreenImage()
{
	if (OffscreenImage == null)
	{
		OffscreenImage = createImage(nWidth, nHeight);
		if (OSGraph != null)
		{
			OSGraph.dispose();
		}
		OSGraph = OffscreenImage.getGraphics();
		if (MeterSet.bShowHeader)
		{
			if (FontHeader == null && FMheader == null)
			{
				FontHeader = calculateFont(nHEADER_FONT_SIZE, nHeaderHeight-1, true);
				FMheader = getFontMetrics(FontHeader);
			}
		}
		if (MeterSet.bShowAnalog)
		{
			if (FontAnalog == null && FManalog == null)
			{
				FontAnalog = calculateFont(nSCALE_FONT_SIZE, nAnalogHeight/4, false);
				FManalog = getFontMetrics(FontAnalog);
			}
		}
		if (MeterSet.bShowDigital)
		{
			if (FontDigital== null && FMdigital == null)
			{
				FontDigital = calculateFont(nDIGITAL_FONT_SIZE, nDigitalHeight-3, true);
				FMdigital = getFontMetrics(FontDigital);
			}
		}
		OSGraph.setFont(FontNormal);
		FMnormal = OSGraph.getFontMetrics();
	}
}

/**
 * The screen Graphics is cached after the first successful getGraphics; while the panel is not
 * displayable that returns null and the copy is only logged.
 */
private void copyOffScreenImage()
{
	if (MeterGraphic == null)
	{
		MeterGraphic = getGraphics();
	}
	if (MeterGraphic != null)
	{
		MeterGraphic.drawImage(OffscreenImage, 0, 0, this);
	}
	else
	{
		System.out.println("Meter: copyOffscreenImage() no graphic context");
	}
}


//------------------------------------------------------------------------------
// Datenmember
//------------------------------------------------------------------------------
private final int		nHEADER_FONT_SIZE	= 65;
/**
 * Starting sizes passed to calculateFont, which shrinks them to fit each section.
 */
private final int		nSCALE_FONT_SIZE	= 45;
private final int		nDIGITAL_FONT_SIZE	= 75;

private boolean			bDebug;
private MeterData		MeterSet;
private MeterChannel	ChannelSet;
private int				nWidth;
private int				nHeight;
private MeterSaveConfiguration	SaveObject;
private boolean			bEditable;
private boolean			bShowInfoButton;
private boolean			bEnablePopUpMenu;
private boolean			bBorder;
/**
 * Current value; written under oLockPaint and read by drawMeter.
 */
private double			dValue;
private boolean			bShowConnectionState;
/**
 * One of the five ConnectionState constants, starting at nCLOSED.
 */
private int				nConnectionState;
private String			szHeader;
private String			szUnit;
private	int				nHeaderHeight;
private	int				nAnalogHeight;
private	int				nDigitalHeight;
private	FontMetrics		FMheader;
private	FontMetrics		FMdigital;
private	FontMetrics		FManalog;
private	Font			FontHeader;
private	Font			FontDigital;
private	Font			FontAnalog;
/**
 * Gauge geometry from determineAnalogData: the needle pivot, outer and inner radii, rim and hub
 * width, and the top-left corners of the outer and inner arc boxes.
 */
private int				nXneedle;
private int				nYneedle;
private int				nRout;
private int				nRin;
private int				nPoints;
private int				nXout;
private int				nYout;
private int				nXin;
private int				nYin;
/**
 * Supplies dMin, dMax, dRange and the tick spacing dDistance for the gauge.
 */
private MeterScale		Scale;
private Image			OffscreenImage;
private Graphics		OSGraph;
/**
 * Cached screen context used by copyOffScreenImage for direct redraws.
 */
private Graphics		MeterGraphic;
private boolean			bIsFocus;
private	Font			FontNormal;
private	FontMetrics		FMnormal;
private	Button			InfoButton;
/**
 * Popup currently attached to the panel, or null; replaced on each right-click.
 */
private MeterPopUp		LastPopup;
/**
 * Guards the value, focus and connection-state updates together with their direct redraws.
 */
private Object			oLockPaint;
private FontMetricsHashtable DynPlainFontTable;
private FontMetricsHashtable DynBoldFontTable;
IslMeter				IslMeterObject;

}
