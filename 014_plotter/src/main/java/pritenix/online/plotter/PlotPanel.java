package pritenix.online.plotter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.NoSuchElementException;

import pritenix.online.islplotter.PlotData;
import pritenix.webomt.data.plotter.PlotDiagram;

/*******************************************************************
 * PlotPanel defines a plot area to draw diagrams.
 *******************************************************************/

public class PlotPanel
	extends Panel
	implements MouseListener, MouseMotionListener
{
	private PlotDiagram	        DiagramSettings;	// defines some diagram settings used
												// to draw
	private int						nPanelWidth;		// width this panel
	private int						nPanelHeight;		// height this panel
	private int						nX;					// x position this panel
	private int						nY;					// y position this panel
	private PlotDiagramPanel	BasePanel;			// connected PlotDiagramPanel object

	private boolean						bMouse;				// display mouse values
	private boolean						bZoom;				// allow zooming
	private boolean						bZoomMode;			// zooming active
	private int							nXstart;				// startposition of a zoom area
	private int							nYstart;				// startposition of a zoom area
	private int							nXend;				// endposition of a zoom area
	private int							nYend;				// endposition of a zoom area

	private Image						OffscreenImage;	// used for double buffering
	private Graphics					OSGraph;				// GC for OffscreenImage
	private Graphics					DiagramGraphic;	// GC to draw on screen
	private FontMetrics				FMobject;			// FontMetrics of visible font

	//*** construction
	public PlotPanel(PlotDiagram Settings, int nX, int nY, int nWidth,
					 int nHeight, PlotDiagramPanel BasePanel, boolean bTimeMode)
	{
		if (Settings == null)
			throw (new NullPointerException(getClass().getName() + " No diagram settings defined!"));
		this.DiagramSettings = Settings;

		this.nX = nX;
		this.nY = nY;
		this.nPanelWidth = nWidth;
		this.nPanelHeight = nHeight;
		this.BasePanel = BasePanel;
		this.bZoomMode = false;

		UpdatePlotPanel(bTimeMode);
		setBounds(nX, nY, nWidth, nHeight);
		setFont(new Font("Arial", Font.PLAIN, 10));
		setBackground(new Color(this.DiagramSettings.getCanvasColor()));
		addMouseListener(this);
		addMouseMotionListener(this);
		OffscreenImage = null;
		OSGraph = null;
	}

	public void UpdatePlotPanel(boolean bTimeMode)
	{
		// In time mode the mouse value display and zooming are always off, whatever the settings
		// say.
		bMouse = DiagramSettings.isShowCursorPos() & !bTimeMode;
		bZoom = DiagramSettings.isShowZoomWindow() & !bTimeMode;
		setBackground(new Color(this.DiagramSettings.getCanvasColor()));
	}

	public void UpdateSize(int nX, int nY, int nWidth, int nHeight)
	{
		this.nX = nX;
		this.nY = nY;
		this.nPanelWidth = ((nWidth > 0) ? nWidth : 1);
		this.nPanelHeight = ((nHeight > 0) ? nHeight : 1);

		// The old image is dropped before the check so it is recreated at the new size; sizes are
		// kept at least 1x1 for createImage.
		OffscreenImage = null;
		checkOffscreenImage();
		setBounds(this.nX, this.nY, nPanelWidth, nPanelHeight);
	}

	//*** public area
	public synchronized void repaintData()	// force update on data changes
	{
		// The offscreen image is drawn at once rather than waiting for a queued repaint; nothing
		// happens while the panel has no graphics context.
		DiagramGraphic = getGraphics();
		if (DiagramGraphic != null) update(DiagramGraphic);
	}

	public void enableZoom()
	{
		bZoom = true;
	}

	public void disableZoom()
	{
		bZoom = false;
	}

	public void enableMouseValue()		// activate display mouse values
	{
		bMouse = true;
	}

	public void disableMouseValue()		// deactivate display mouse values
	{
		bMouse = false;
		// The X and Y lines are removed as well, not just further updates.
		BasePanel.clearMouseValue();	// disable X and Y line
	}

	public void clear()											// clear panel
	{
		if (checkOffscreenImage()) {
			OSGraph.setColor(getBackground());
			OSGraph.fillRect(0, 0, nPanelWidth, nPanelHeight);
			// The foreground color is restored after filling with the background.
			OSGraph.setColor(getForeground());
		}
	}

	public synchronized void paint(Graphics Graphic)	// draw panel
	{
		if (checkOffscreenImage()) {
			try {
				Graphic.drawImage(OffscreenImage, 0, 0, this);
			} catch (NullPointerException Exc) {
			}
		}
	}

	public void drawBorders()				// draw a frame around the panel
	{
		if (!checkOffscreenImage()) return;
		OSGraph.setColor(new Color(DiagramSettings.getAxisColor()));
		// The frame uses the outermost pixel rows and columns, which mouse, zoom and alarm lines
		// keep clear of.
		OSGraph.drawLine(0, nPanelHeight - 1, nPanelWidth - 1, nPanelHeight - 1);
		OSGraph.drawLine(0, 0, nPanelWidth - 1, 0);
		OSGraph.drawLine(0, 0, 0, nPanelHeight - 1);
		OSGraph.drawLine(nPanelWidth - 1, 0, nPanelWidth - 1, nPanelHeight - 1);
	}

	public void drawGridLine(int nDir,	// draw dotted line:
							 int nPos)	// 0=nPos is a X offset 1=nPos is a Y offset
	{
		if (!checkOffscreenImage()) return;
		OSGraph.setColor(new Color(DiagramSettings.getAxisColor()));
		switch (nDir) {
			case 0:							// x offset
				// Dots are set every 5 pixels starting at height-2, so the pattern is anchored at
				// the bottom.
				for (int i = 1; i < nPanelHeight; i = i + 5)
					OSGraph.drawLine(nPos, nPanelHeight - i - 1, nPos, nPanelHeight - i - 1);
				break;
			case 1:							// y offset
				for (int i = 1; i < nPanelWidth; i = i + 5)
					OSGraph.drawLine(i, nPos, i, nPos);
				break;
		}
	}

	public void drawAlarmLine(boolean bDotted,				// draw a line, dotted or filled
							  int nPos, Color Col,			// y position and color
							  String szValue,				// limitvalue as string
							  boolean bUp,					// limit, upperlimit or not
							  boolean bWarn)				// limit is warning or max
	{
		// Positions on or outside the border rows are ignored.
		if (((nPos) <= 0) | ((nPos) >= (nPanelHeight - 1))) return;
		if (!checkOffscreenImage()) return;
		OSGraph.setColor(Col);
		int nUp = nPos - FMobject.getHeight();
		int nDown = (nPos + FMobject.getHeight() - 2);
		// An upper limit label goes above the line when it fits and below otherwise; a lower limit
		// label prefers below.
		if (bUp) {						// upper limit
			if (nUp > 0)				// limit on the screen?
				OSGraph.drawString(szValue, 3, nPos - 2);
			else if (nDown < (nPanelHeight - 1))
				OSGraph.drawString(szValue, 3, nDown);
		} else							// lower limit
		{
			if (nDown < (nPanelHeight - 1))
				OSGraph.drawString(szValue, 3, nDown);
			else if (nUp > 0)
				OSGraph.drawString(szValue, 3, nPos - 2);
		}
		if (bDotted) {
			int nStrength = 5;
			if (bWarn) nStrength = 12;
			// Dashes are 5 pixels long, or 12 for a warning, with a gap of 4, e.g. a warning dash
			// starts every 16 pixels.
			for (int nX = 1; nX < (nPanelWidth - 5); nX = nX + nStrength + 4)
				OSGraph.drawLine(nX, nPos, nX + nStrength, nPos);
		} else
			OSGraph.drawLine(1, nPos, nPanelWidth - 2, nPos);
	}

	public int drawChannel(PlotScaleY ScaleY,	// used y scale
						   PlotScaleT ScaleT,	// used t scale
						   long lOffset,		// time offset
						   PlotData Data,		// data pointer
								Color DrawColor,	// color for this channel
								boolean bLineStyle,
								boolean bContinue,// continue at nLastElement?
								int nLastElement)	// continue at this element
	{
		// check input
		if (ScaleY == null) return (-1);	// check for y scale
		if (ScaleT == null) return (-1);	// check for t scale
		if (Data == null) return (-1);
		if (!checkOffscreenImage()) return (-1);
		// Returns -1 if any input is missing, no offscreen image exists, or the data is not
		// initialized.
		if (!Data.isInitialized()) return (-1);
		// A missing color is drawn in black.
		Color NewDrawColor = DrawColor;
		if (DrawColor == null) NewDrawColor = new Color(0, 0, 0);

		// choose the right drawing method
		if (bLineStyle)
			return (drawChannelLine(ScaleY, ScaleT, lOffset, Data, NewDrawColor, bContinue, nLastElement));

		return (drawChannelPoint(ScaleY, ScaleT, lOffset, Data, NewDrawColor, bContinue, nLastElement));
	}

	//*** interface MouseListener
	public void mousePressed(MouseEvent Evt)	// mouse button down
	{
		if (!bZoom) return;
		int nModifier = Evt.getModifiers();

		if ((nModifier & InputEvent.BUTTON1_MASK) != 0)	// zoom-in?
		{
			int nX = Evt.getX();		// get x-y position
			int nY = Evt.getY();
			// Zooming starts only inside the frame, never on the border pixels.
			if ((nX > 0) & (nX < (nPanelWidth - 1)) &
					(nY > 0) & (nY < (nPanelHeight - 1))) {
				drawZoomWindow(nX, nY, true);
			}
		} else if ((nModifier & InputEvent.BUTTON3_MASK) != 0)	// zoom-out?
		{
			BasePanel.zoomOut(false);
		}
	}

	public void mouseReleased(MouseEvent Evt)	// mouse button up
	{
		// The second call with bStartStop true ends zoom mode, since bZoomMode is already set by
		// mousePressed.
		if ((bZoom & bZoomMode)) drawZoomWindow(Evt.getX(), Evt.getY(), true);
		BasePanel.setFocus();
	}

	public void mouseEntered(MouseEvent Evt)	// mouse enter panel
	{
	}

	public void mouseExited(MouseEvent Evt)	// mouse leave panel
	{
		if (bMouse)	// clear X-Y-line
			BasePanel.clearMouseValue();
	}

	public void mouseClicked(MouseEvent Evt)	// mouse click
	{
	}

	//*** interface MouseMotionListener
	public void mouseMoved(MouseEvent Evt)	// mouse moved
	{
		if (bMouse) drawMouseValue(Evt.getX(), Evt.getY());
	}

	public void mouseDragged(MouseEvent Evt)	// mouse still down and moved
	{
		if (bMouse) drawMouseValue(Evt.getX(), Evt.getY());
		if ((bZoom & bZoomMode)) drawZoomWindow(Evt.getX(), Evt.getY(), false);
	}

	//*** private area
	private int drawChannelLine(PlotScaleY ScaleY,	// draw a channel with lines
							 PlotScaleT ScaleT,	// see drawChannel()
							 long lOffset,
							 PlotData Data,
							 Color DrawColor,
							 boolean bContinue,
							 int nLastElement)
	{
		long lTmax = lOffset + ScaleT.lCurMax;
		long lTmin = lOffset + ScaleT.lCurMin;
		float fYmax = ScaleY.fCurMax;
		float fYmin = ScaleY.fCurMin;
		OSGraph.setColor(DrawColor);
		int nFirst, nLast, nX, nY, nPrevX, nPrevY, nIndex;
		float fData, fPrevData;
		double[] adData, adPrevData;
		try {
			if (bContinue && nLastElement != -1)	// continue at nLastElement?
				nFirst = nLastElement;
			else
				nFirst = Data.getElementByValue(lTmin, 0);
			nLast = Data.getLastPosition();
			nIndex = nFirst;								// default settings
			adData = Data.getElement(nFirst);
			fData = (float) adData[1];
			nX = ScaleT.getT((long) adData[0], lOffset);
			nY = ScaleY.getY(fData);
			if (nFirst == nLast)				// there is only one sample
			{
				OSGraph.drawLine(nX, nY, nX, nY);
			} else							// more than one sample
			{
				// The segment to the first sample past lTmax is still drawn, so the line reaches
				// the right edge.
				while (adData[0] < lTmax & nIndex != nLast) {
					nPrevX = nX;
					nPrevY = nY;
					adPrevData = adData;
					fPrevData = fData;
					nIndex = Data.getNextPosition(nIndex);
					adData = Data.getElement(nIndex);
					fData = (float) adData[1];
					nX = ScaleT.getT((long) adData[0], lOffset);
					nY = ScaleY.getY(fData);
					// Segments that stay on the same pixel are not drawn.
					if (nX != nPrevX | nY != nPrevY)	// same pixel?
					{
						// A segment is skipped only when both ends lie above fYmax or both below
						// fYmin; a segment crossing the range is drawn.
						if (((fData > fYmax) & (fPrevData > fYmax)) |
								((fData < fYmin) & (fPrevData < fYmin)))
							continue;				// not in the visible range
						OSGraph.drawLine(nPrevX, nPrevY, nX, nY);
					}
				}
			}

			// The returned last position can be passed back as nLastElement with bContinue set, so
			// only samples added since then are drawn; -1 means an error, and -1 passed in means
			// start at the first sample at the left edge.
			return (nLast);
		} catch (NoSuchElementException ErrorException) {
			System.out.println("PlotPanel: drawChannelLine() " + ErrorException);
			return (-1);					// on error -1
		}
	}

	private int drawChannelPoint(PlotScaleY ScaleY,		// draw a channel with points
							 PlotScaleT ScaleT,	// see drawChannel()
							 long lOffset,
							 PlotData Data,
							 Color DrawColor,
							 boolean bContinue,
							 int nLastElement)
	{
		long lTmax = lOffset + ScaleT.lCurMax;
		long lTmin = lOffset + ScaleT.lCurMin;
		float fYmax = ScaleY.fCurMax;
		float fYmin = ScaleY.fCurMin;
		OSGraph.setColor(DrawColor);
		int nFirst, nLast, nX, nY, nPrevX, nPrevY, nIndex;
		float fData;
		double[] adData;

		try {
			if (bContinue && nLastElement != -1)	// continue at nLastElement?
				nFirst = nLastElement;
			else
				nFirst = Data.getElementByValue(lTmin, 0);
			nLast = Data.getLastPosition();
			nIndex = nFirst;							// default settings
			adData = Data.getElement(nFirst);
			fData = (float) adData[1];
			nX = ScaleT.getT((long) adData[0], lOffset);
			nY = ScaleY.getY(fData);
			if (nFirst == nLast)				// there is only one sample
			{
				// These six lines draw an X marker about 7x7 pixels with doubled strokes.
				OSGraph.drawLine((nX - 3), (nY - 3), (nX + 3), (nY + 3));
				OSGraph.drawLine((nX - 3), (nY + 3), (nX + 3), (nY - 3));
				OSGraph.drawLine((nX - 2), (nY + 3), (nX + 3), (nY - 2));
				OSGraph.drawLine((nX - 3), (nY + 2), (nX + 2), (nY - 3));
				OSGraph.drawLine((nX - 3), (nY - 2), (nX + 2), (nY + 3));
				OSGraph.drawLine((nX - 2), (nY - 3), (nX + 3), (nY + 2));
			} else							// more than one sample
			{
				// -1 makes the first sample differ from the previous pixel, so it is drawn if it
				// lies in the y range.
				nPrevX = -1;
				nPrevY = -1;
				// bLast is set when nLast is reached, and the loop runs once more so the last
				// sample is drawn before bNotLastElement stops it.
				boolean bNotLastElement = true;
				boolean bLast = false;
				while (adData[0] <= lTmax && bNotLastElement) {
					// Unlike line mode, a point outside fYmin..fYmax is not drawn at all.
					if ((nX != nPrevX || nY != nPrevY) && ((fData <= fYmax) & (fData >= fYmin))) {
						OSGraph.drawLine((nX - 3), (nY - 3), (nX + 3), (nY + 3));
						OSGraph.drawLine((nX - 3), (nY + 3), (nX + 3), (nY - 3));
						OSGraph.drawLine((nX - 2), (nY + 3), (nX + 3), (nY - 2));
						OSGraph.drawLine((nX - 3), (nY + 2), (nX + 2), (nY - 3));
						OSGraph.drawLine((nX - 3), (nY - 2), (nX + 2), (nY + 3));
						OSGraph.drawLine((nX - 2), (nY - 3), (nX + 3), (nY + 2));
					}
					nPrevX = nX;
					nPrevY = nY;
					nIndex = Data.getNextPosition(nIndex);
					adData = Data.getElement(nIndex);
					fData = (float) adData[1];
					nX = ScaleT.getT((long) adData[0], lOffset);
					nY = ScaleY.getY(fData);
					if (bLast)
						bNotLastElement = false;
					if (nIndex == nLast)
						bLast = true;
				}
			}

			return (nLast);
		} catch (NoSuchElementException ErrorException) {
			System.out.println("PlotPanel: drawChannelPoint() " + ErrorException);
			return (-1);					// on error -1
		}
	}

	private void drawMouseValue(int nMouseX, int nMouseY)
	{
		// Values are shown only for positions inside the border frame.
		if ((nMouseX > 0) & (nMouseX < (nPanelWidth - 1)) & (nMouseY > 0)
				& (nMouseY < (nPanelHeight - 1)))
			BasePanel.drawMouseValue(nMouseX, nMouseY);
	}

	private void drawZoomWindow(int nX, int nY, boolean bStartStop)
	{
		if (!checkOffscreenImage()) return;
		OSGraph.setColor(new Color(this.DiagramSettings.getAxisColor()));
		// XOR mode makes drawing the same rectangle twice erase it, so the old window is removed
		// by drawing it again before the new one is drawn, and the plot underneath is left intact.
		OSGraph.setXORMode(Color.white);
		if (this.bZoomMode) {						// clear old zoom window
			OSGraph.drawLine(this.nXstart, this.nYstart, this.nXend, this.nYstart);
			OSGraph.drawLine(this.nXstart, this.nYstart, this.nXstart, this.nYend);
			OSGraph.drawLine(this.nXend, this.nYend, this.nXstart, this.nYend);
			OSGraph.drawLine(this.nXend, this.nYend, this.nXend, this.nYstart);
		}
		if (this.bZoomMode & bStartStop) {
			this.bZoomMode = false;
			// A drag window must be wider and taller than 10 pixels to zoom in; a smaller one only
			// ends zoom mode and is erased.
			if (Math.abs(this.nXstart - this.nXend) > 10 &		// size > 10x10 pixel?
					Math.abs(this.nYstart - this.nYend) > 10)
				this.BasePanel.zoomIn(this.nXstart, this.nYstart, this.nXend, this.nYend, 0);
		} else {
			if (bStartStop) {						// start zooming?
				this.bZoomMode = true;
				this.nXstart = nX;
				this.nYstart = nY;
			}
			// The window end is clamped to 1..size-2 so it stays inside the one-pixel border
			// frame.
			if (nX < 1)								// make range
				nX = 1;
			else if (nX > (this.nPanelWidth - 2))	// not over border
				nX = this.nPanelWidth - 2;
			if (nY < 1) nY = 1;
			else if (nY > (this.nPanelHeight - 2)) nY = this.nPanelHeight - 2;
			this.nXend = nX;
			this.nYend = nY;

			OSGraph.drawLine(this.nXstart, this.nYstart, this.nXend, this.nYstart);
			OSGraph.drawLine(this.nXstart, this.nYstart, this.nXstart, this.nYend);
			OSGraph.drawLine(this.nXend, this.nYend, this.nXstart, this.nYend);
			OSGraph.drawLine(this.nXend, this.nYend, this.nXend, this.nYstart);
		}
		// Drawing returns to paint mode here, so later plotting on the shared offscreen graphics
		// is not XORed.
		OSGraph.setPaintMode();
		copyOffscreenImage();
	}

	private boolean checkOffscreenImage()
	{
		boolean bResult = true;
		// The image is created lazily at the current panel size, and the font metrics are taken
		// only here, so drawAlarmLine relies on this check running first. createImage gives null
		// while the panel is not displayable, and every drawing method then does nothing.
		if (OffscreenImage == null) {
			OffscreenImage = createImage(nPanelWidth, nPanelHeight);
			if (OffscreenImage != null) {
				OSGraph = OffscreenImage.getGraphics();
				FMobject = OSGraph.getFontMetrics();
			} else
				bResult = false;
		}
		return (bResult);
	}

	private void copyOffscreenImage()		// copy off screen image to screen
	{
		DiagramGraphic = getGraphics();
		if (DiagramGraphic != null)
			DiagramGraphic.drawImage(OffscreenImage, 0, 0, this);
	}
}
