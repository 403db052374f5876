package pritenix.prorep.diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;

import pritenix.components.BasicApplet;
import pritenix.numeric.NumberFormator;
import pritenix.prorep.alarm.AlarmBandSet;
import pritenix.prorep.display.AlarmBandFrame;
import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.DataLine;
import pritenix.prorep.formats.Profile;
import pritenix.prorep.program.ProrepInitException;
import pritenix.prorep.tools.MaxPeaks;

/**
 *  Class to draw data-points in a diagram.
 */
public class XyDrawing extends DrawingArea {

	/**
	 * Serial version UID
	 */
	static final long serialVersionUID = 5409348936851361612L;

	/** 
	 * Drawing style for all data-points
	 */ 
	protected int nDrawingMode;

	/**
	 * alarm band data 
	 */
	protected AlarmBandSet BandAlarms;

	/**
	 * Alarm band display frame 
	 */
	protected AlarmBandFrame AlarmBandDisplay;

//--------------------------------------------------------------------
  /**
   *  Constructor.<br>
   *
   *  @param TicksX ticks for the x-axis
   *  @param TicksY ticks for the y-axis
   *  @param ScaleX scaling for the x-axis
   *  @param ScaleY1 scaling for the first y-axis
   *  @param ScaleY2 scaling for the second y-axis
   *  @param DrawDat drawing data of this drawing area
   *  @param nStyle style of data display
   */

  public XyDrawing(AxisTickPanel TicksX, AxisTickPanel TicksY,
		AxisScaling ScaleX, AxisScaling ScaleY1, AxisScaling ScaleY2,
		DataLine [] DrawDat, int nStyle )
		throws	NullPointerException,
				IllegalArgumentException {


		// Arguments are checked before Init and the field assignment, so a failing check leaves
		// nothing half set.
		super();

		// Initialisation
		if (TicksX == null) {
			throw new NullPointerException("x-axis ticks null.");
		}
		if (TicksY == null) {
			throw new NullPointerException("y-axis ticks null.");
		}
		if (ScaleX == null) {
			throw new NullPointerException("x-axis scaling null.");
		}
		if (ScaleY1 == null) {
			throw new NullPointerException("y-axis scaling null.");
		}
		if (DrawDat == null) {
			throw new NullPointerException("drawing data null.");
		}
		if (DrawDat.length == 0) {
			throw new IllegalArgumentException("no data to draw.");
		}

		super.Init();
		AxisTicksX = TicksX;
		AxisTicksY = TicksY;
		AxisScalingX = ScaleX;
		AxisScalingY1 = ScaleY1;
		// The second y scaling is not checked. It is used only for data lines whose axis is not 1.
		AxisScalingY2 = ScaleY2;
		DrawingData = DrawDat;
		// 1: line, 2: symbol, 10: dot; anything else falls back to line
		switch (nStyle) {
			case	Profile.DRAWING_STYLE_LINE:
			case	Profile.DRAWING_STYLE_POINT:
			case	Profile.DRAWING_STYLE_DOT:
				nDrawingMode = nStyle;
				break;
			default:
				nDrawingMode = Profile.DRAWING_STYLE_LINE; 
				break;
		}
		
		// Listeners are registered last, after all fields they rely on are set.
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
	}
	
//---------------------------------------------------------------------------
	/**
	 * Shows or hides internal frame with additional alarm band info
	 * showing the frequency intervals and the corresponding
	 * amplitude tolerances.
	 */
	public void ShowAlarmBandFrame (boolean bShow)
	{
		if (AlarmBandDisplay != null) {
			AlarmBandDisplay.setVisible(bShow);			
		}
	}
	
//---------------------------------------------------------------------------
	/**
	 * Supplies a new input of alarm band frequency ranges and tolerances. 
	 * 
	 * @param AlarmSet alarm band data
	 * @param NumFormX number formator for x-axis
	 * @param NumFormY number formator for y-axis
	 */
	public void SetCurrentAlarmBand(AlarmBandSet AlarmSet, 
			NumberFormator NumFormX, NumberFormator NumFormY)
	{
		// Stored even when null, so painting stops drawing bands as soon as the set is removed.
		BandAlarms = AlarmSet;
		
		if (AlarmSet == null) {
			if (AlarmBandDisplay != null) {
				AlarmBandDisplay.setVisible(false);
				// The desktop icon is hidden too, so an iconified frame also disappears.
				AlarmBandDisplay.getDesktopIcon().setVisible(false);
			}
		}
		else {
			// The frame is created once and reused. The number formats are applied only here, so
			// formats passed with later calls have no effect.
			if (AlarmBandDisplay == null) {
				AlarmBandDisplay = new AlarmBandFrame();
				AlarmBandDisplay.SetNumberFormat(NumFormX, NumFormY);
				AlarmBandDisplay.setTitle(BasicApplet.GetInstance().
						GetText("Title Alarm Band Info Frame", "Alarm Band Info"));
				AlarmBandDisplay.setBackground(Color.white);				
				DrawDesk.add(AlarmBandDisplay);
				DrawDesk.setLayer(AlarmBandDisplay, 
						DrawingDesktop.PALETTE_LAYER.intValue(),0);
				// The language resource, if set, overrides the applet text for the title.
				if (LanguageResource != null) {
					AlarmBandDisplay.setTitle(
							LanguageResource.GetText("Title Alarm Band Info Frame", 
									"Alarm Band Info"));
					AlarmBandDisplay.SetLanguage(LanguageResource);
				}
			}
			AlarmBandDisplay.SetData(BandAlarms);
			AlarmBandDisplay.show();			
		}
	}


//--------------------------------------------------------------------
  /**
   *  Changes the given number of maximal peaks to detect and to display
   *  on all data-lines.
   *
   *  @param nPeaks number of maximal peaks to display and to snap on, 0: no max. peaks.
   */

@Override
public void SetMaxCursor(int nPeaks) {

	// Zero or a negative count switches the max peaks off and drops the list. Painting then uses
	// the normal cursors again.
	if (nPeaks <= 0) {
		MaxPeakList = null;
		DrawDesk.SetMaxPeakVisible(false);
		super.SetMaxCursor(nPeaks);
	}
	else {
		if (MaxPeakList == null) {
			// Peaks are searched on the first data line only, whatever line the cursor is on.
			MaxPeakList = new MaxPeaks(DrawingData[0]);
			MaxPeakList.SetNumberOfPeaks(nPeaks);

			// In delta cursor mode the x values of both cursors are passed on as thresholds for
			// the peak search.
			if (bDeltaCursorMode) {
				MaxPeakList.SetThresholds(
					GetCursorValueX(nCursorPosition),
					GetCursorValueX(nDeltaCursorPosition));
			}
			MaxPeakList.Update();

			// Configure the max-peak window only when the list is created. Later calls just update
			// count, thresholds and contents.
			super.SetMaxCursor(nPeaks);
			DrawDesk.GetMaxPeakInfo().
				setTitle(BasicApplet.GetInstance().
					GetText("Text Max Peaks", "Max Peaks"));

			if (LanguageResource != null) {
				DrawDesk.GetMaxPeakInfo().
					setTitle(LanguageResource.
						GetText("Text Max Peaks", "Max Peaks"));
			}

			DrawDesk.SetMaxPeakVisible(true);
			DrawDesk.GetMaxPeakInfo().SetMaxPeakData(MaxPeakList);
			DrawDesk.GetMaxPeakInfo().setForeground(
				new Color(170, 0, 0));
			DrawDesk.GetMaxPeakInfo().UpdateGUI();
			DrawDesk.GetMaxPeakInfo().setSize(
								DrawDesk.GetMaxPeakInfo().getPreferredSize());
		}
		else {
			MaxPeakList.SetNumberOfPeaks(nPeaks);

			if (bDeltaCursorMode) {
				MaxPeakList.SetThresholds(
					GetCursorValueX(nCursorPosition),
					GetCursorValueX(nDeltaCursorPosition));
			}
			MaxPeakList.Update();
			DrawDesk.GetMaxPeakInfo().UpdateGUI();
		}
	}
	repaint();
}


//--------------------------------------------------------------------
  /**
   *  Paints diagram line incl. tick lines.<br>
   *  Procedure is called by AWT interface.
   *
   *  @param Gra graphic context for drawing
   */

  @Override
  protected void PaintDrawing (Graphics Gra) {

	// Initialisation
	int [] anHorizLines = AxisTicksY.GetTickPositions();
	int [] anVerticalLines = AxisTicksX.GetTickPositions();

	FrequencyMarkerNode [] aMarkers;

	float[] afValues;
	String[] aszText;

	double dRateX;
	double dRateY;
	int nPixelX;
	int nPixelY;
	int i;
	// First paint alarm band limits (of course below the graph)
	if (BandAlarms != null) {
		BandAlarms.Paint(Gra,getWidth(),getHeight(),AxisScalingX, AxisScalingY1);
	}

  // Draw x-y-data (graph)
	for (i = 0; i < DrawingData.length; i++) {
		if (DrawingData[i].IsVisible()) {
			DrawGraph(Gra, DrawingData[i].GetValuesY(), 
				(float []) DrawingData[i].GetValuesX(), DrawingData[i].GetDrawingColor(),
				DrawingData[i].GetAxis());
		}
	}
	
	// Draw diagram ticks (1: horizontal lines, 0: vertical lines)
	for (i = 1; i < anHorizLines.length - 1; i++) {
		DrawLine(Gra, 1, anHorizLines[i]);
	}
	for (i = 1; i < anVerticalLines.length - 1; i++) {
		DrawLine(Gra, 0, anVerticalLines[i]);
	}

  // Draw alarm lines
  if (afAlarmValues != null) {
	for (i = 0; i < afAlarmValues.length; i++) {
		if (!Float.isNaN(afAlarmValues[i])) {
			// Mirror the rate, because pixel y grows downwards. Example: a value at rate 0.75 on
			// height 101 gives pixel 25.
			dRateY = 1 - AxisScalingY1.GetRateAt(new Float(afAlarmValues[i]));
			nPixelY = Math.round((float)dRateY * (getHeight() - 1));
			DrawAlarmLine(Gra, String.valueOf(afAlarmValues[i]), i, nPixelY);
		}
	}
  }

  // Paint all frequency markers
  aMarkers = GetFrequencyMarkers();
  for (i = 0; i < aMarkers.length; i++) {
    DrawMarker(Gra, aMarkers[i]);
  }

  // Paint all multi cursors
  if (MultiLineCursor != null) {
    afValues = MultiLineCursor.GetCursorValues();
    aszText = MultiLineCursor.GetDescriptions();

  	for (i = 0; i < afValues.length; i++) {
		dRateX = AxisScalingX.GetRateAt(new Float(afValues[i]));
		nPixelX = Math.round((float)dRateX * (getWidth() - 1));
		DrawMultiCursorLine(Gra, nPixelX, aszText[i],
			MultiLineCursor.GetDrawingColor(),
			(i == MultiLineCursor.IndexOfActiveCursor()));
  	}

  	// The multi cursor info window is refreshed on every repaint.
  	DrawDesk.GetMultiCursorInfo().UpdateGUI();
  }

  // Paint the max-peaks
  if (MaxPeakList != null) {
  	afValues = MaxPeakList.GetFrequencies();

  	// Loop bound is the peak count, not the array length. Only the detected peaks are marked,
  	// numbered from 1.
  	for (i = 0; i < MaxPeakList.GetPeakCount(); i++) {
		dRateX = AxisScalingX.GetRateAt(new Float(afValues[i]));
		nPixelX = Math.round((float)dRateX * (getWidth() - 1));
		DrawMultiCursorLine(Gra, nPixelX, String.valueOf(i + 1),
			new Color(170, 0, 0),
			false);
  	}
  }

	// Draw cursor
	if ((bCursorMode) && (MultiLineCursor == null) && (MaxPeakList == null)) {
		Gra.setColor(Color.black);
		// XOR drawing: drawing the same cross twice restores the original pixels. The three-step
		// redraw below relies on this.
		Gra.setXORMode(Color.white);
		if (!ProcessDrawCursor(Gra,nCursorPosition,nCursorDataLine)) {
			// Cursor has moved outside the visual area ==> draw invisible at
			// old position to establish a defined XOR state...
			ProcessDrawCursor(Gra,nCursorPosition,nCursorDataLine);
			// ..then request scrolling...
			SetCursorVisible(true);
			// ..and draw permanently at new position.
			ProcessDrawCursor(Gra,nCursorPosition,nCursorDataLine);
		}
	}
	// Draw delta cursor
	if ((bDeltaCursorMode) && (MultiLineCursor == null) && (MaxPeakList == null)) {
		Gra.setColor(Color.black);
		Gra.setXORMode(DELTA_CURSOR_COLOR);
		if (!ProcessDrawCursor(Gra,nDeltaCursorPosition,nDeltaCursorDataLine)) {
			// Cursor has moved outside the visual area ==> draw invisible at
			// old position to establish a defined XOR state...
			ProcessDrawCursor(Gra,nDeltaCursorPosition,nDeltaCursorDataLine);
			// ..then request scrolling...
			SetCursorVisible(true);
			// ..and draw permanently at new position.
			ProcessDrawCursor(Gra,nDeltaCursorPosition,nDeltaCursorDataLine);
		}
	}


}

//--------------------------------------------------------------------
  /**
   *  Paints a graphic representation of a single frequency marker.
   *
   *  @param Gra graphic context for drawing
   *  @param Marker marker node (in tree)
   */

  protected void DrawMarker(Graphics Gra, FrequencyMarkerNode Marker) {

	// Initialisation
	int nPosX;
	float fPosXrel;
	float fFreq;
	String szFreq;
	Object MarkerObj;

	// Get position for marker
	if (Marker.isLeaf()) {
	  if (Marker.IsMarkerVisible()) {
                fPosXrel = 0;
		float fAxisMinX = ( (Float) AxisScalingX.GetMinValue()).
			floatValue();
		float fAxisMaxX = ( (Float) AxisScalingX.GetMaxValue()).
			floatValue();

		// Initialisation
		if (!AxisScalingX.GetLogMode()) {
			fPosXrel = (Marker.GetNodeFrequency() - fAxisMinX) / 
				(fAxisMaxX - fAxisMinX);
		}
		else {
			float fValue = Marker.GetNodeFrequency();

			// A non-positive frequency has no place on a log axis. A rate of -10 puts it far left,
			// so the bounds test below skips it.
			if (fValue <= 0) {
				fPosXrel = -10;
			}
			else {
				float fLogValue = (float) Math.log(fValue);
				float fLogMinX = (float) Math.log(fAxisMinX);
				float fLogMaxX = (float) Math.log(fAxisMaxX);
				fPosXrel = (fLogValue - fLogMinX) / (fLogMaxX - fLogMinX);
			}
		}

		// Set dimensions
		nPosX = (int) Math.rint(fPosXrel * (getWidth() - 1));

		// Draw marker only within visible range
		if (getBounds().contains(nPosX, 0)) {
			// Round to two decimals for the label. Example: 12.3456 gives 1234.56, which rounds to
			// 1235 and then 12.35.
			fFreq = Math.round(Marker.GetNodeFrequency() * 100) / 100.0f;
			szFreq = "(" + fFreq + ") ";

			DrawFreqMarker(Gra, szFreq + Marker.GetNodeName(),
				nPosX,  // Position
				Marker.GetNodeColor(),
				Marker.GetNodeStyle());
		}
	  }
	}

	// Children are always visited, so nested markers below hidden or non-leaf nodes are still
	// drawn.
	Enumeration MarkerEnum = Marker.children();
	while (MarkerEnum.hasMoreElements()) {
	  MarkerObj = MarkerEnum.nextElement();
	  if (MarkerObj instanceof FrequencyMarkerNode) {
		DrawMarker(Gra, (FrequencyMarkerNode) MarkerObj);
	  }
	}

  }

//--------------------------------------------------------------------
  /**
   *  Search for the closest data-point in the given data-line.<br>
   *  Uses the last given mouse-click coordinates.</br>
   *
   *  @param nLineIndex data-line index
   *  @param nPixelX x-pixel coordinate
   *  @param nPixelY y-pixel coordinate
   *
   *  @return data-point index [0..n] or -1 if there is any error
   */

@Override
protected int GetIndexAtPixel(int nLineIndex, int nPixelX, int nPixelY) {

	// Initialisation
	int nIndex;
	double dRateX;
	double dRateY;
	float fValueX;
	float fValueY;
	double dResX;
	double dResY;
	double dResFactor;

	nIndex = -1;

	// Check index
	if ((nLineIndex >= 0) && (nLineIndex < DrawingData.length)) {
		// Search for the closest index
		dRateX = ((double) nPixelX) / (getSize().width - 1);
		// Pixel y counts downwards, so the rate is mirrored before it is turned into an axis
		// value.
		dRateY = 1 - ((double) nPixelY) / (getSize().height - 1);
		// Get the desired axis scaling (1: left axis)
		AxisScaling AxisScalingY = (DrawingData[nLineIndex].GetAxis() == AxisScaling.AXIS_LEFT_Y) ?
			AxisScalingY1 : AxisScalingY2;
		fValueX = ( (Float) AxisScalingX.GetValueAt(dRateX)).floatValue();
		fValueY = ( (Float) AxisScalingY.GetValueAt(dRateY)).floatValue();
		dResX = ((Float) AxisScalingX.GetValueAt(1.0)).doubleValue() -
			((Float) AxisScalingX.GetValueAt(0.0)).doubleValue();
		dResY = ((Float) AxisScalingY.GetValueAt(1.0)).doubleValue() -
			((Float) AxisScalingY.GetValueAt(0.0)).doubleValue();
		dResX /= getWidth();
		dResY /= getHeight();
		// Ratio of data units per pixel in x to that in y. It lets the closest-point search weigh
		// both directions in screen distance. Example: x 0..1000 on 500 px (2 per px) and y 0..10
		// on 200 px (0.05 per px) give 40.
		dResFactor = dResX / dResY; // pixel ratio from x to y
		nIndex = DrawingData[nLineIndex].GetClosestIndex(fValueX, fValueY, false, dResFactor); 
	}

	return nIndex;
}

//--------------------------------------------------------------------
  /**
   *  Returns always the given data-line index. 
   *
   *  @param nLineIndex given index
   *  @param nPixelX x-pixel coordinate
   *  @param nDirection direction index
   *
   *  @return given data-line index
   */

  @Override
  protected int GetLineAtPixelX(int nLineIndex, int nPixelX, int nDirection) {
	return nLineIndex;
  }


//--------------------------------------------------------------------
  /**
   *  Checks the given index along the given data-line.
   *  Every index is accepted as it is.
   *
   *  @param nLineIndex data-line index
   *  @param nIndex given index
   *
   *  @return the given index
   */

  @Override
  protected int CheckIndexAtLine(int nLineIndex, int nIndex) {
	return nIndex;
  }


//--------------------------------------------------------------------
  /**
   *  Counts the number of data-lines in this drawing.<br>
   *  Usually every file would have one data-line but it is possible
   *  that files contain more than one data-line.<br>
   *
   *  @return number of data-lines [1..n]
   */

  @Override
  protected int GetLineCount() {
	return DrawingData.length;
  }


//--------------------------------------------------------------------
  /**
   *  Counts the number of files displayed in this window.
   *
   *  @return number of files [1..n]
   */

  @Override
  protected int GetFileCount() {
	return 1;
  }

//--------------------------------------------------------------------
  /**
   *  Counts the number of data-points in this data-line.
   *
   *  @param nLineIndex data-line index
   *
   *  @return number of data-points [0..n] or -1 for an invalid index
   */

  @Override
  protected int GetDataCount(int nLineIndex) {

	// Initialisation
	int nDataCount;

	nDataCount = -1; // return invalid data-count

	// Check index
	if ((nLineIndex >= 0) && (nLineIndex < DrawingData.length)) {
		// The point count is taken from the y values, the same bound the graph loop uses.
		nDataCount = DrawingData[nLineIndex].GetValuesY().length;
	}

	return nDataCount;
  }

 
//--------------------------------------------------------------------
  /**
   *  Calculates a steady block move size for Home-, End-, Pg Up-,
   *  Pg Down-key in cursor mode.
   *
   *  @param nLineIndex data-line index
   *
   *	@return block size [1..n] or -1 for an invalid index
   */

  @Override
  protected int GetBlockMoveSize(int nLineIndex) {

	// Initialisation
	int nBlockSize;
	float fAxisMin;
	float fAxisMax;
	float [] afDataX;
	float fTotalWidth;
	float fClipWidth;
	int nTotalSteps;
	int nClipSteps;

	nBlockSize = -1;

	// Check index
	if ((nLineIndex >= 0) && (nLineIndex < DrawingData.length)) {
		afDataX = (float []) DrawingData[nLineIndex].GetValuesX();
		fAxisMin = ((Float) AxisScalingX.GetValueAt(0.0)).floatValue();
		fAxisMax = ((Float) AxisScalingX.GetValueAt(1.0)).floatValue();

		if (!AxisScalingX.GetLogMode()) {
			// Block size is the number of data points in one axis step of the visible range. This
			// assumes x values ascend. Example: x from 0 to 1000 over 1001 points (1000 steps),
			// visible 0..200, 10 axis steps: 200 / 1000 * 1000 / 10 = 20 points.
			fTotalWidth = afDataX[afDataX.length - 1] - afDataX[0];
			fClipWidth = fAxisMax - fAxisMin;
			nTotalSteps = afDataX.length - 1;
			nClipSteps = AxisScalingX.GetSteps();
			nBlockSize = (int) Math.rint(fClipWidth / fTotalWidth *
				nTotalSteps / nClipSteps);
		}
		else {
			// A log axis has no constant points-per-step ratio, so a fixed block of 10 points is
			// used.
			nBlockSize = 10;
		}

		// Minimal block move size
		if (nBlockSize < 1) {
			nBlockSize = 1;
		}
	}

	return nBlockSize;
  }


//--------------------------------------------------------------------
  /**
   *  Draws the given cursor position.
   *
   *  @param Gra graphic context
   *  @param nCursorPos cursor position
   *  @param nCursorLine cursor line
   *  @return true, if cursor position is inside the diagram area
   */

  @Override
  protected boolean ProcessDrawCursor(Graphics Gra, int nCursorPos,
		int nCursorLine) {

    // Initialisation
    float [] afYDaten;
    float [] afXDaten;
    boolean bInside;
    int nWidth;
    int nHeight;
    float fXrate; // x-axis rate [0..1]
    float fYrate; // y-axis rate [0..1]
    float fHelp;  // help number for absolute values
    int nXpixel; // x screen pixel
    int nYpixel; // y screen pixel
    float fAxisMinX;
    float fAxisMaxX;
    float fAxisMinY;
    float fAxisMaxY;
    float fLogMinX;
    float fLogMaxX;
    float fLogMinY;
    float fLogMaxY;
    float fHelpNum; // help number for log scale
    AxisScaling AxisScalingY = null; // the desired axis scaling

    // Set initial value
    bInside = true;

    // Get screen size
    nWidth = getSize().width;
    nHeight = getSize().height;

    // Get the desired axis scaling (1: left axis)
    if (DrawingData[nCursorLine].GetAxis() == AxisScaling.AXIS_LEFT_Y) {
      AxisScalingY = AxisScalingY1;
    }
    else // right axis
    {
      AxisScalingY = AxisScalingY2;
    }

    // Get (absolute) axis dimensions
    fAxisMinX = ( (Float) AxisScalingX.GetMinValue()).floatValue();
    fAxisMaxX = ( (Float) AxisScalingX.GetMaxValue()).floatValue();
    fAxisMinY = ( (Float) AxisScalingY.GetMinValue()).floatValue();
    fAxisMaxY = ( (Float) AxisScalingY.GetMaxValue()).floatValue();

    // Get logarithmic axis dimensions
    fLogMinX = (float) Math.log(fAxisMinX);
    fLogMaxX = (float) Math.log(fAxisMaxX);
    fLogMinY = (float) Math.log(fAxisMinY);
    fLogMaxY = (float) Math.log(fAxisMaxY);

    // Get data values
    afYDaten = DrawingData[nCursorLine].GetValuesY();
    afXDaten = (float[]) DrawingData[nCursorLine].GetValuesX();

    // Set initial rate values
    fXrate = 0; // x-axis rate [0..1]
    fYrate = 0; // y-axis rate [0..1]
    nXpixel = 0; // x screen pixel
    nYpixel = 0; // y screen pixel

    // Calculate starting y-axis rate
    if (!AxisScalingY.GetLogMode()) {
      fYrate = (afYDaten[nCursorPos] - fAxisMinY) / (fAxisMaxY - fAxisMinY);
    }
    else {
      fHelp = afYDaten[nCursorPos];
      // Log of a non-positive value is not finite, so such values are clamped to a small positive
      // number.
      if (fHelp <= 0) {
        fHelp = (float) 1.0E-5;
      }
      fHelpNum = (float) Math.log(fHelp);
      fYrate = (fHelpNum - fLogMinY) / (fLogMaxY - fLogMinY);
    }

    // Calculate starting x-axis rate
    if (!AxisScalingX.GetLogMode()) {
      fXrate = (afXDaten[nCursorPos] - fAxisMinX) / (fAxisMaxX - fAxisMinX);
    }
    else {
      fHelp = afXDaten[nCursorPos];
      if (fHelp <= 0) {
        fHelp = (float) 1.0E-5;
      }
      fHelpNum = (float) Math.log(fHelp);
      fXrate = (fHelpNum - fLogMinX) / (fLogMaxX - fLogMinX);
    }

	nXpixel = (int) Math.rint(fXrate * (nWidth - 1));
	nYpixel = (nHeight - 1) - (int) Math.rint(fYrate * (nHeight - 1));

	// Only the x position decides whether the cursor is inside. A y value beyond the axis range
	// still counts as inside.
	if ((nXpixel < 0) || (nXpixel >= nWidth)) {
		bInside = false;
	}

	DrawCursorCross(Gra, nXpixel, nYpixel);

	return bInside;

  }

//--------------------------------------------------------------------
  /**
   *  Posts all y-values at x-position to the cursor info window and
   *  informs all listeners to set the appropriate cursor coordinate values.
   */

  @Override
  protected void PostCursorValue() {

	// Initialisation
	Object ValueX;
	Object ValueY;
	float [] afYDaten;
	float [] afXDaten;
	DiagramListener DiagList;

	ValueX = null;
	ValueY = null;

	if (bCursorMode) {
		afYDaten = null;
		afXDaten = null;
		for (int i = 0; i < DrawingData.length; i++) {
			afYDaten = DrawingData[i].GetValuesY();
			afXDaten = (float []) DrawingData[i].GetValuesX();

			// The cursor position is used as an index into every data line. All lines must hold at
			// least that many points.
			ValueX = new Float(afXDaten[nCursorPosition]);
			ValueY = new Float(afYDaten[nCursorPosition] + 
				GetOffsetY(i, nCursorPosition));

			// A row that cannot be set is skipped, so the remaining rows and the listeners are
			// still updated.
			try {
				GetCursorInfo().SetDataAtRow(i, ValueX, (Float) ValueY);
			} catch (ProrepInitException Exc) {}
		}

		// Listeners receive the values of the line the cursor is attached to, not the last line of
		// the loop.
		afYDaten = DrawingData[nCursorDataLine].GetValuesY();
		afXDaten = (float[]) DrawingData[nCursorDataLine].GetValuesX();

		ValueX = new Float(afXDaten[nCursorPosition]);
		ValueY = new Float(afYDaten[nCursorPosition] +
			GetOffsetY(nCursorDataLine, nCursorPosition));
	}
	else {
		// With the cursor off, listeners get NaN and the info rows are cleared.
		ValueX = new Float(Float.NaN);
		ValueY = new Float(Float.NaN);

		// Post empty values to the cursor info window
		for (int i = 0; i < DrawingData.length; i++) {
			try {
				GetCursorInfo().SetDataAtRow(i, null, null);
			} catch (ProrepInitException Exc) {}
		}
	}

	// All listener post the appropriate cursor values
	for (int i = 0; i < DiagrammListeners.size(); i++) {
		DiagList = (DiagramListener) DiagrammListeners.elementAt(i);
		DiagList.SetCursorCoord(ValueX, ValueY);
	}
  }


//--------------------------------------------------------------------
  /**
   *  Returns an offset to drawing data at (cursor) position (e.g. summation)
   *  @param nLine data-line index
   *  @param nCursorPos cursor position index
   *
   *  @return offset
   */

  protected float GetOffsetY(int nLine, int nCursorPos) {
  	// Default (no offset)
  	return (float) 0.0;
  }


//--------------------------------------------------------------------
  /**
   *  Returns the cursor value x for the given cursor position in the
   *  cursor data line.
   *
   *  @param nCursorPos cursor position index
   *  @return cursor value (NaN, if error)
   */


  @Override
  protected float GetCursorValueX(int nCursorPos) {

	// Initialisation
	float [] afXDaten;
	float fXvalue;

	fXvalue = Float.NaN;

	if (bCursorMode) {
		// An index outside the data yields NaN instead of an exception.
		try {
			afXDaten = (float[]) DrawingData[nCursorDataLine].GetValuesX();
			fXvalue = afXDaten[nCursorPos];
		} catch (ArrayIndexOutOfBoundsException Exc) {
		}
	}

	return fXvalue;
  }


//--------------------------------------------------------------------
  /**
   *  Posts all y-values at the delta cursor x-position to the cursor info
   *  window and informs all listeners to set the appropriate delta cursor
   *  coordinate values.
   */

  @Override
  protected void PostDeltaCursorValue() {

	// Initialisation
	Object ValueX;
	Object ValueY;
	float [] afYDaten;
	float [] afXDaten;
	DiagramListener DiagList;

	ValueX = null;
	ValueY = null;

	if (bDeltaCursorMode) {
		afYDaten = null;
		afXDaten = null;
		for (int i = 0; i < DrawingData.length; i++) {
			afYDaten = DrawingData[i].GetValuesY();
			afXDaten = (float []) DrawingData[i].GetValuesX();

			ValueX = new Float(afXDaten[nDeltaCursorPosition]);
			ValueY = new Float(afYDaten[nDeltaCursorPosition] + 
				GetOffsetY(i, nDeltaCursorPosition));

			try {
				GetCursorInfo().SetDataAtRow(i, ValueX, (Float) ValueY);
			} catch (ProrepInitException Exc) {}
		}

		afYDaten = DrawingData[nDeltaCursorDataLine].GetValuesY();
		afXDaten = (float[]) DrawingData[nDeltaCursorDataLine].GetValuesX();
		ValueX = new Float(afXDaten[nDeltaCursorPosition]);
		ValueY = new Float(afYDaten[nDeltaCursorPosition] +
			GetOffsetY(nDeltaCursorDataLine, nDeltaCursorPosition));
	}
	else {
		ValueX = new Float(Float.NaN);
		ValueY = new Float(Float.NaN);

		// Post empty values to the cursor info window
		for (int i = 0; i < DrawingData.length; i++) {
			try {
				GetCursorInfo().SetDataAtRow(i, null, null);
			} catch (ProrepInitException Exc) {}
		}
	}

	// All listener post the appropriate cursor values
	for (int i = 0; i < DiagrammListeners.size(); i++) {
		DiagList = (DiagramListener) DiagrammListeners.elementAt(i);
		DiagList.SetDeltaCursorCoord(ValueX, ValueY);
	}
  }

//--------------------------------------------------------------------
  /**
   *  Draws the graph line.
   *
   *  @param Gra graphic context
   *  @param afYDaten float array with ordinate values
   *  @param afXDaten float array with abscissa values
   *  @param Col drawing color
   *  @param nAxis axis index (left or right)
   */

protected void DrawGraph(Graphics Gra, float[] afYDaten,
		float[] afXDaten, Color Col, int nAxis) {
  Point MaxPoint1 = new Point();
  Point MaxPoint2 = new Point();
  Point StartPoint = new Point();
  Point EndPoint = new Point();
  int nWidth;
  int nHeight;
  AxisScaling AxisScalingY = null; // the desired axis scaling

  // Get screen size
  nWidth = getSize().width;
  nHeight = getSize().height;

  // Get the desired axis scaling (1: left axis)
  if (nAxis == 1) {
	AxisScalingY = AxisScalingY1;
  }
  else // right axis
  {
	AxisScalingY = AxisScalingY2;
  }

  float fAxisMinX = ( (Float) AxisScalingX.GetMinValue()).floatValue();
  float fAxisMaxX = ( (Float) AxisScalingX.GetMaxValue()).floatValue();
  float fAxisMinY = ( (Float) AxisScalingY.GetMinValue()).floatValue();
  float fAxisMaxY = ( (Float) AxisScalingY.GetMaxValue()).floatValue();
  float fLogMinX = (float) Math.log(fAxisMinX);
  float fLogMaxX = (float) Math.log(fAxisMaxX);
  float fLogMinY = (float) Math.log(fAxisMinY);
  float fLogMaxY = (float) Math.log(fAxisMaxY);

  // Paint one single data-line
  Gra.setColor(Col);
  int nXpixel = 0; // x screen pixel
  int nYpixel = 0; // y screen pixel
  int nXpixel_old = 0; // old x screen pixel
  int nYpixel_old = 0; // old y screen pixel
  // Running min/max y pixel of all points that fall in the current pixel column. In line mode a
  // dense data line collapses into one vertical span per column instead of many overlapping
  // segments.
  int nYpixel_min = Integer.MAX_VALUE; // y screen pixel minimum
  int nYpixel_max = Integer.MIN_VALUE; // y screen pixel maximum
  float fHelpNum; // help number for log scale

  // Start outside [0..1] so an unset rate is recognisable.
  float fXrate = -2; // x-axis rate [0..1] (initial value out of range)
  float fYrate = -2; // y-axis rate [0..1] (initial value out of range)

  // Search first value to display
  int nIndex = 0;
  // Skip points left of the visible x range. The loop stops at the last index, so nIndex never
  // runs past the array even when every x value is at or below the axis minimum. An empty x array
  // throws here.
  for (; afXDaten[nIndex] <= fAxisMinX && nIndex < afXDaten.length - 1;
	   nIndex++) {
	;
  }
  if (nIndex > 0) {
	// Start one point before the first visible one, so in line mode the first segment enters from
	// the left edge instead of starting inside the plot.
	nIndex--; // start at one point before
  }

  // Calculate starting y-axis rate
  if (!AxisScalingY.GetLogMode()) {
	fYrate = (afYDaten[nIndex] - fAxisMinY) / (fAxisMaxY - fAxisMinY);
  }
  else {
	// In log mode y values are plotted by magnitude, so a negative value lands at the same height
	// as its absolute value.
	fHelpNum = (float) Math.log(Math.abs(afYDaten[nIndex]));
	fYrate = (fHelpNum - fLogMinY) / (fLogMaxY - fLogMinY);
  }

  // Calculate starting x-axis rate
  if (!AxisScalingX.GetLogMode()) {
	fXrate = (afXDaten[nIndex] - fAxisMinX) / (fAxisMaxX - fAxisMinX);
  }
  else {
	fHelpNum = (float) Math.log(afXDaten[nIndex]);
	fXrate = (fHelpNum - fLogMinX) / (fLogMaxX - fLogMinX);
  }
  nXpixel = (int) Math.rint(fXrate * (nWidth - 1));
  // Screen y grows downwards, so the rate is mirrored. Example: height 201, rate 0.25 gives 200 -
  // 50 = 150.
  nYpixel = (nHeight - 1) - (int) Math.rint(fYrate * (nHeight - 1));

  // Draw first point (2: symbol, 10: dot)
  if (nDrawingMode == Profile.DRAWING_STYLE_POINT) {
	// Symbol mode draws an X of about 7x7 pixels, thickened by the four extra diagonals.
	Gra.drawLine(nXpixel - 3, nYpixel - 3, nXpixel + 3, nYpixel + 3);
	Gra.drawLine(nXpixel - 3, nYpixel + 3, nXpixel + 3, nYpixel - 3);
	Gra.drawLine(nXpixel - 2, nYpixel + 3, nXpixel + 3, nYpixel - 2);
	Gra.drawLine(nXpixel - 3, nYpixel + 2, nXpixel + 2, nYpixel - 3);
	Gra.drawLine(nXpixel - 3, nYpixel - 2, nXpixel + 2, nYpixel + 3);
	Gra.drawLine(nXpixel - 2, nYpixel - 3, nXpixel + 3, nYpixel + 2);
  }
  else if (nDrawingMode == Profile.DRAWING_STYLE_DOT) {
	// A zero-length line sets a single pixel.
	Gra.drawLine(nXpixel, nYpixel, nXpixel, nYpixel);
  }
  nXpixel_old = nXpixel;
  nYpixel_old = nYpixel;
  if (nYpixel < nYpixel_min) {
	nYpixel_min = nYpixel;
  }
  if (nYpixel > nYpixel_max) {
	nYpixel_max = nYpixel;
  }
	
  // Iterates over the y array's length, so the x array must be at least as long as the y array.
  for (nIndex++; nIndex < afYDaten.length; nIndex++) {
	// Calculate y-axis rate [0..1] & x-axis rate [0..1]
	if (!AxisScalingY.GetLogMode()) {
	  fYrate = (afYDaten[nIndex] - fAxisMinY) / (fAxisMaxY - fAxisMinY);
	}
	else {
	  fHelpNum = (float) Math.log(Math.abs(afYDaten[nIndex]));
	  fYrate = (fHelpNum - fLogMinY) / (fLogMaxY - fLogMinY);
	}
	if (!AxisScalingX.GetLogMode()) {
	  fXrate = (afXDaten[nIndex] - fAxisMinX) / (fAxisMaxX - fAxisMinX);
	}
	else {
	  fHelpNum = (float) Math.log(afXDaten[nIndex]);
	  fXrate = (fHelpNum - fLogMinX) / (fLogMaxX - fLogMinX);
	}
			
	// Calculate screen pixel
	nXpixel = (int) Math.rint(fXrate * (nWidth - 1));
	nYpixel = (nHeight - 1) - (int) Math.rint(fYrate * (nHeight - 1));

	if (nDrawingMode == Profile.DRAWING_STYLE_POINT) {
	  Gra.drawLine(nXpixel - 3, nYpixel - 3, nXpixel + 3, nYpixel + 3);
	  Gra.drawLine(nXpixel - 3, nYpixel + 3, nXpixel + 3, nYpixel - 3);
	  Gra.drawLine(nXpixel - 2, nYpixel + 3, nXpixel + 3, nYpixel - 2);
	  Gra.drawLine(nXpixel - 3, nYpixel + 2, nXpixel + 2, nYpixel - 3);
	  Gra.drawLine(nXpixel - 3, nYpixel - 2, nXpixel + 2, nYpixel + 3);
	  Gra.drawLine(nXpixel - 2, nYpixel - 3, nXpixel + 3, nYpixel + 2);
	}
	else if (nDrawingMode == Profile.DRAWING_STYLE_DOT) {
	  Gra.drawLine(nXpixel, nYpixel, nXpixel, nYpixel);
	}

	// Line mode: on a new pixel column draw the min/max span of the
	// previous column, then connect it to the new point
	if (nXpixel != nXpixel_old) {
	  if (nDrawingMode == Profile.DRAWING_STYLE_LINE) {
		if (nYpixel_min != nYpixel_max) {
		  MaxPoint1.x = nXpixel_old;
		  MaxPoint1.y = nYpixel_min;
		  MaxPoint2.x = nXpixel_old;
		  MaxPoint2.y = nYpixel_max;
		  ValidatePixelPosition(MaxPoint1, MaxPoint2);
		  Gra.drawLine(MaxPoint1.x, MaxPoint1.y, MaxPoint2.x, MaxPoint2.y);
		}

		StartPoint.x = nXpixel_old;
		StartPoint.y = nYpixel_old;
		EndPoint.x = nXpixel;
		EndPoint.y = nYpixel;
		ValidatePixelPosition(StartPoint, EndPoint);
		Gra.drawLine(StartPoint.x, StartPoint.y, EndPoint.x, EndPoint.y);
		// Reset the span once the column's segment is drawn. The new point is added to the fresh
		// span just below, so it becomes the first entry of the new column.
		nYpixel_min = Integer.MAX_VALUE;
		nYpixel_max = Integer.MIN_VALUE;
	  }
	}
	// Track the previous pixel in every drawing mode, because the column-change test above depends
	// on it.
	nXpixel_old = nXpixel;
	nYpixel_old = nYpixel;
	if (nYpixel < nYpixel_min) {
	  nYpixel_min = nYpixel;
	}
	if (nYpixel > nYpixel_max) {
	  nYpixel_max = nYpixel;
	}
  }
}

}
