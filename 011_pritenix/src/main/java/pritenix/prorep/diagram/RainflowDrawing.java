package pritenix.prorep.diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.border.LineBorder;

import pritenix.components.BasicApplet;
import pritenix.prorep.display.ColorScaleBar;
import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.DataLine;
import pritenix.prorep.program.ProrepInitException;
import pritenix.prorep.tools.ColorSpectrum;

/**
 * Special drawing area for rainflow diagrams
 * based on time-series.
 */
public class RainflowDrawing 
  extends ColoredDrawing3D {

  /**
   * Serialization version identifier; objects serialized under a different value will not
   * deserialize into this class.
   */
  static final long serialVersionUID = -6698001670220118181L;


  /**
   * Creates a new rainflow drawing object with the specified
   * axes positions and signal scaling.
   * @param TicksX The x-axis ticks panel.
   * @param TicksY The y-axis ticks panel.
   * @param ScaleX The x-axis signal scale.
   * @param ScaleY The y-axis signal scale.
   * @param afData The drawing matrix values.
   * @exception NullPointerException If the drawing data is null.
   */
  public RainflowDrawing(AxisTickPanel TicksX, AxisTickPanel TicksY,
			 AxisScaling ScaleX, AxisScaling ScaleY, float[] afData) {
    super(TicksX, TicksY, ScaleX, ScaleY);
    if (afData == null) {
      throw new NullPointerException("drawing data null.");
    }
    if (afData.length == 0) {
      throw new IllegalArgumentException("no data to draw.");
    }


    // create the data lines
    int nLines = ScaleY.GetSteps();
    int nColumns = ScaleX.GetSteps();
    if (nLines < 1 || nColumns < 1) {
      throw new IllegalArgumentException("invalid line or column count.");
    }
    // Data is row-major: row n occupies afData[n*nColumns] through afData[n*nColumns +
    // nColumns-1], so the length must be exactly lines times columns.
    if (afData.length != nColumns * nLines) {
      throw new IllegalArgumentException("line or column count doesn't match data length.");
    }
    DrawingData = new DataLine[nLines];
    for (int nLine=0; nLine<DrawingData.length; nLine++) {
      float[] afLine = new float[nColumns];
      for (int nOffs=0; nOffs<nColumns; nOffs++) {
	// The cast drops fractional parts, so 2.7 becomes 2.0 in the drawing matrix.
	afLine[nOffs] = (int)afData[nLine * nColumns + nOffs];
      }
      // Rows are stored in reverse: with 3 lines, input row 0 ends up in DrawingData[2]. The same
      // array is passed as both the x and the y values.
      DrawingData[DrawingData.length-nLine-1] = new DataLine(afLine, afLine, 
	Color.white, 1);
    }
    
    // draw it
    float[] afMinMax = GetMinMax(afData);
    // Min and max come from the raw afData, not the truncated values. Negative input is rejected
    // only after the data lines are built.
    if (afMinMax[0] < 0.0F) {
      throw new IllegalArgumentException("illegal value (<0) included.");
    }
    // The color scale runs from 0 to the largest value. Zero is mapped to white, the same color as
    // the bar background.
    ColSpect = new ColorSpectrum (0.0F, afMinMax[1]);
    ColSpect.SetParticularColor (Color.white, 0.0F);
    ColorBar = new ColorScaleBar(ColSpect, 12, false);
    ColorBar.SetAlignment(ColorScaleBar.RIGHT, ColorScaleBar.TOP);
    ColorBar.setToolTipText(BasicApplet.GetInstance().GetText(
      "Text Press Mouse", "Press right mouse button for menu")); 
    ColorBar.setSize(150, 30);
    ColorBar.SetBorderDistance(10);
    ColorBar.SetInsets(new Insets(5, 5, 5, 5));
    ColorBar.SetTransparent(false);
    ColorBar.setBackground (Color.white);
    ColorBar.setBorder(new LineBorder(Color.black, 1));
    add(ColorBar);

    // BEWARE: Changing these according to ColorScaleBar.java!!!!
    // (this is the order to appear in the menu-list
    ColorBar.SetMenuItemText(ColorScaleBar.MI_DISTORTION,
		      BasicApplet.GetInstance().GetText("MI Color Distortion", "color distortion"));
    ColorBar.SetMenuItemText(ColorScaleBar.MI_DISTORTION_VALUE,
		      BasicApplet.GetInstance().GetText("MI Distortion Factor", "distortion factor"));
    ColorBar.SetMenuItemText(ColorScaleBar.MI_HORIZ_ORIENTATION,  
		      BasicApplet.GetInstance().GetText("MI Horizontal", "horizontal"));
    ColorBar.SetMenuItemText(ColorScaleBar.MI_VERTI_ORIENTATION,
		      BasicApplet.GetInstance().GetText("MI Vertical", "vertical"));
    ColorBar.SetMenuItemText(ColorScaleBar.MI_MOVE_TOP_LEFT,
		      BasicApplet.GetInstance().GetText("MI Top Left", "top-left"));
    ColorBar.SetMenuItemText(ColorScaleBar.MI_MOVE_TOP_RIGHT, 
		      BasicApplet.GetInstance().GetText("MI Top Right", "top-right"));
    ColorBar.SetMenuItemText(ColorScaleBar.MI_MOVE_BOTTOM_LEFT, 
		      BasicApplet.GetInstance().GetText("MI Bottom Left", "bottom-left"));
    ColorBar.SetMenuItemText(ColorScaleBar.MI_MOVE_BOTTOM_RIGHT, 
		      BasicApplet.GetInstance().GetText("MI Bottom Right", "bottom-right"));
    ColorBar.SetColorDepthDialogTexts(
		      BasicApplet.GetInstance().GetText("Choose Color Depth Text", "Distortion depth"),
		      BasicApplet.GetInstance().GetText("Choose Color Depth Title", "Choose distortion depth"));
  }



  /**
   * Processes a received key event.
   * @param Evt The key event object.
   */
  public void keyPressed(KeyEvent Evt) {
    // The superclass handles left and right; this method adds up and down.
    super.keyPressed(Evt);

    // process the cursor keys
    if (bCursorMode) {
      int nKey = Evt.getKeyCode();  // get pressed key
      switch (nKey) {
      case KeyEvent.VK_UP:         // move to one data line up
	// Line index 0 is drawn at the bottom, so a higher index is further up on screen.
	MoveDataLine(1);
	break;

      case KeyEvent.VK_DOWN:       // move to one data line down
	MoveDataLine(-1);
	break;

      default:
      } // end of switch(nKey)
    }
  } // end of keyPressed(Evt)
  // NOTE: The process of moving the cursor to left or right is
  //	  done in DrawingArea.

  /**
   * Processes the mouse press event.
   * @param Evt The mouse event object.
   */
  public void mousePressed(MouseEvent Evt) { // mouse button pressed for cursor setting
		// The modifiers must equal BUTTON1_MASK exactly. A left click with Shift held, or a double
		// click, still goes to the superclass.
		if (Evt.getClickCount() == 1 && Evt.getModifiers() == MouseEvent.BUTTON1_MASK) { // single left click: nothing to do here
    } else {
      super.mousePressed(Evt); // call DrawingArea.mousePressed()
    }
  } // end of mousePressed(Evt)

  /**
   * Switches the focus to the other cursor at the same milli seconds position.
   */
  public void SwitchDataLine() {   // switch cursor from one datenreihe to the other
    // no function here - this class has only one data line
  }

	// switch cursor generally on or off
	/**
	 * Enables or disables the cursor on the diagram.
	 * @param bVisible If <code>true</code> the cursor is enabled, if <code>false</code> disabled.
	 * @see #PostCursorValue
    */
  public void SetCursorVisible(boolean bVisible) {
    // invalidate only if currently not in delta cursor mode
    if (!bDeltaCursorMode) {
	   int nCursorLineSave = nCursorDataLine;
		if (!bVisible) {
    	  // Hiding the cursor resets its line to 0 and keeps its position.
    	  nCursorDataLine = 0;
		}

      // While the delta cursor is active, this call is ignored entirely.
      super.SetCursorVisible(bVisible);
	}
  }

  /**
   * Draws the drawing area, the cells with their colors mapped 
   * to the elements of the signal matrix.
   * @param Gra Graphics context
   */
  protected void PaintDrawing (Graphics Gra) {
    // Cells are filled first so the grid lines drawn below stay visible on top of them.
    DrawGraph(Gra);

    int nWidth  = getSize().width;
    int nHeight = getSize().height;

    // draw the lines
    for (int nIndex=1; nIndex<DrawingData.length; nIndex++) {
      // Only interior boundaries are drawn. The rounding matches anLinesY in DrawGraph, so each
      // line lands on a cell edge. For example, 4 lines at height 101 puts the first line at y=25.
      int nPixelY = Math.round((float)nIndex/DrawingData.length*(nHeight-1));
      DrawLine (Gra, 1, nPixelY);
    }
    for (int nIndex=1; nIndex<DrawingData[0].GetValuesY().length; nIndex++) {
      int nPixelX = Math.round((float)nIndex/DrawingData[0].GetValuesY().length*(nWidth-1));
      DrawLine (Gra, 0,   nPixelX);
    }
			
    // Child components such as the color bar are painted in normal mode, before the XOR cursors go
    // on top.
    Gra.setPaintMode();
    ColorBar.UpdateToPosition();
    paintComponents(Gra);

    // The single cursor is drawn only when neither a multi-line cursor nor a peak list is present.
    if (bCursorMode && MultiLineCursor == null && MaxPeakList == null) {
      Gra.setColor(Color.black);
      Gra.setXORMode(Color.white);

      // The cross is drawn in XOR, so drawing it a second time restores the pixels. An off-screen
      // cursor is therefore erased, made visible, and redrawn.
      if (!ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine)) {
	ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);  // erase cursor
	SetCursorVisible(true);
	ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);
      }
    }

    if (bDeltaCursorMode) {
      Gra.setColor(Color.black);
      Gra.setXORMode(DELTA_CURSOR_COLOR);

      if (!ProcessDrawCursor(Gra, nDeltaCursorPosition, nDeltaCursorDataLine)) {
	ProcessDrawCursor(Gra, nDeltaCursorPosition, nDeltaCursorDataLine);  // erase cursor
	SetCursorVisible(true);
	ProcessDrawCursor(Gra, nDeltaCursorPosition, nDeltaCursorDataLine);
      }
    }
  } // end of PaintDrawing (Gra)

		
  /**
   * Does the real drawing of the elements.
   * @param Gra The drawings graphics context
   */
  protected void DrawGraph (Graphics Gra) {
    // Cells are laid out on boundary arrays that start at pixel 0 and end at size-1. Each cell is
    // one pixel wider and taller than its span, so neighbouring cells overlap by one pixel and
    // leave no gaps.
    int nWidth  = getSize().width;
    int nHeight = getSize().height;

    int nLineCount = DrawingData.length;
    // Column count is read from line 0. The constructor guarantees at least one line and one
    // column.
    int nColCount  = DrawingData[0].GetValuesY().length;

    int[] anLinesY = new int[nLineCount+1];
    anLinesY[0]          = 0;
    anLinesY[nLineCount] = nHeight-1;
    for (int nIndex=1; nIndex<nLineCount; nIndex++) {
      anLinesY[nIndex]  = Math.round(((float)nIndex/nLineCount)*(nHeight-1));
    }
    int[] anLinesX = new int[nColCount+1];
    anLinesX[0]          = 0;
    anLinesX[nColCount]  = nWidth-1;
    for (int nIndex=1; nIndex<nColCount; nIndex++) {
      // For example, width 101 with 4 columns gives the boundaries 0, 25, 50, 75 and 100, so
      // column 0 is filled 26 pixels wide.
      anLinesX[nIndex]     = Math.round(((float)nIndex/nColCount)*(nWidth-1));
    }

    for (int nLine=0; nLine<nLineCount; nLine++) {
      float[] afLine = DrawingData[nLine].GetValuesY();
      // Line nLine takes the band counted from the bottom, so line 0 is the bottom row.
      int nYpos = anLinesY[nLineCount-nLine-1];
      int nRectHeight = anLinesY[nLineCount-nLine]-anLinesY[nLineCount-nLine-1]+1;
				
      for (int nCol=0; nCol<afLine.length; nCol++) {
	int nXpos = anLinesX[nCol];
	int nRectWidth = anLinesX[nCol+1]-anLinesX[nCol]+1;
	Gra.setColor(ColSpect.GetColor(afLine[nCol]));
	Gra.fillRect(nXpos, nYpos, nRectWidth, nRectHeight);
      }
    }
  } // end of DrawGraph (Gra)


  /**
   * Sets the cursors lines and columns according to
   * the cursor position and line.
   * @param Gra The drawings graphics context.
   * @param nCursorPos Number of samples from the begin.
   * @param nCursorLine The line in the drawing where the cursor should be set.
   * @return <code>true</code> if the old cursor position was on screen, otherwise <code>false</code>.
   */
  protected boolean ProcessDrawCursor (Graphics Gra, int nCursorPos, int nCursorLine) {
    // Only the x coordinate decides the result. The y coordinate is never checked.
    boolean bInside = true;
    int nWidth  = getSize().width;
    int nHeight = getSize().height;

    // get parameters and compute start and end coordinates
    // get value format for y-axis
    AxisScaling AxisScalingY = null;
    if (DrawingData[nCursorLine].GetAxis() == AxisScaling.AXIS_LEFT_Y) {
      AxisScalingY = AxisScalingY1;
    }
    else {
      AxisScalingY = AxisScalingY2;
    }
				
    int nNumDivisionsX =  DrawingData[nCursorLine].GetValuesY().length;
    int nNumDivisionsY =	DrawingData.length;
				
    // Converts a data line index into a screen row, counted from the top.
    nCursorLine =  DrawingData.length-1-nCursorLine;
		
    // Pixel at the centre of the cell, computed as (2*pos+1)*(size-1)/(2*n) in integer arithmetic.
    // For example, width 101 with 4 columns puts position 0 at x=12 and position 3 at x=87.
    int nXpixel = (2*nCursorPos*(nWidth-1)   + (nWidth-1)  )/(2*nNumDivisionsX);
    int nYpixel = (2*nCursorLine*(nHeight-1) + (nHeight-1) )/(2*nNumDivisionsY);
		
    if (nXpixel<0 || nXpixel>=nWidth) {
      bInside = false;
    }
				
    DrawCursorCross(Gra, nXpixel, nYpixel);
    return	bInside;	
  } // end of ProcessDrawCursor(Gra, nCursorPos, nCursorLine)


  /**
   * Sets the cursor according to the given action.
   * @param nAction Indicates the movement direction or type.
   * @param nPixelX Number of pixels from the left screen side.
   * @param nPixelY Number of pixels from the top.
   * @see #CURSOR_TO_LEFT
   * @see #CURSOR_TO_RIGHT
   * @see #CURSOR_BLOCK_TO_LEFT
   * @see #CURSOR_BLOCK_TO_RIGHT
   * @see #SET_CURSOR_AT_COORD
   * @exception IllegalStateException When there is no cursor active.
   */
  public void MoveCursor(int nAction, int nPixelX, int nPixelY) 
	  throws IllegalStateException {
    // 1 selects the main cursor and 2 the delta cursor. With 0 there is nothing to move.
    if (nActiveCursor==NO_CURSOR_ACTIVE) {
	   throw new IllegalStateException("no cursor active");
	}

    // readjust cursor positions
	int nLineSave   = (nActiveCursor==MAIN_CURSOR_ACTIVE) ? nCursorDataLine : nDeltaCursorDataLine;
	int nCursorSave = (nActiveCursor==MAIN_CURSOR_ACTIVE) ? nCursorPosition : nDeltaCursorPosition;
    int nCursorLin = nLineSave;
	int nCursorPos = nCursorSave;

	Graphics Gra = getGraphics();

	if (nActiveCursor==MAIN_CURSOR_ACTIVE) {
      Gra.setXORMode(Color.white);
	} else {
	  Gra.setXORMode(DELTA_CURSOR_COLOR);
	}
	

    // this form of cursor also moves the finger across the line
		
	// erase previous cursor
	if (MultiLineCursor == null) {
      // The old cross is erased by XOR-drawing it again at its saved position.
      ProcessDrawCursor(Gra, nCursorPos, nCursorLin);
	}

    switch (nAction) {
	  case CURSOR_MOVE_STEP_LEFT:   // to the left
	    nCursorPos--;
	    break;
	  case CURSOR_MOVE_STEP_RIGHT:   // to the right
	    nCursorPos++;
	    break;
	  case CURSOR_MOVE_BLOCK_LEFT:   // block to the left
	    nCursorPos -= GetBlockMoveSize(nCursorLin);
	    break;
	  case CURSOR_MOVE_BLOCK_RIGHT:   // block to the right
	    nCursorPos += GetBlockMoveSize(nCursorLin);
	    break;
      case CURSOR_MOVE_TO_POINT:   // set at coordinate
        nCursorLin = GetLineAtPixelX(nCursorLin, nPixelX, 0);
		int nTotalSteps = DrawingData.length;
        // The top pixel maps to the highest line and the bottom pixel to line 0. For example,
        // height 101 with 4 lines and y=60 gives rate 0.4, which is line 1.
        double dRateY = 1.0 - (double)nPixelY / (getSize().height - 1);
        nCursorLin = (int)(dRateY * (float) nTotalSteps);
        if (nCursorLin >= nTotalSteps)
          nCursorLin = nTotalSteps - 1;
        else if (nCursorLin < 0)
          nCursorLin = 0;

	    nCursorPos = GetIndexAtPixel(nCursorLin, nPixelX, nPixelY);
        break;
      default:
     	  System.err.println("DrawingArea.MoveCursor(): "
						    + "invalid action - " + nAction);
      break;
    } // end of switch (nAction)

    // Past either end of a line, the cursor moves on by GetLineCount() lines until it reaches one
    // with data. Any exception, such as running off the array, restores the saved line and
    // position.
    if (nCursorPos >= GetDataCount(nCursorLin)) {
      try {
        do {
	      nCursorLin += GetLineCount();
	    }
	    while (DrawingData[nCursorLin].GetValuesY().length<1);
	    nCursorPos = 0;
      }
      catch (Exception Exc) {
	     nCursorLin = nLineSave;
	     nCursorPos = nCursorSave;
	  }
    }
    else if (nCursorPos<0) {
      try {
        do {
	      nCursorLin -= GetLineCount();
	    }
	    while (DrawingData[nCursorLin].GetValuesY().length<1);
        nCursorPos = GetDataCount(nCursorLin) - 1;
      }
      catch (Exception Exc) {
	     nCursorLin = nLineSave;
	     nCursorPos = nCursorSave;
	  }
    }

    if (nActiveCursor==MAIN_CURSOR_ACTIVE) {
	  nCursorDataLine = nCursorLin;
      nCursorPosition = nCursorPos;
	} else {
	  nDeltaCursorDataLine = nCursorLin;
      nDeltaCursorPosition = nCursorPos;
	}

    // draw at new position
	if (MultiLineCursor == null) {
      // If the new position is off screen, the cross is erased and the cursor returns to its
      // previous place.
      if (!ProcessDrawCursor(Gra, nCursorPos, nCursorLin)) {
	    ProcessDrawCursor(Gra, nCursorPos, nCursorLin); // erase cursor
		nCursorLin = nLineSave;
		nCursorPos = nCursorSave;
	    if (nActiveCursor==MAIN_CURSOR_ACTIVE) {
	      nCursorDataLine = nCursorLin;
          nCursorPosition = nCursorPos;
		} else {
	      nDeltaCursorDataLine = nCursorLin;
          nDeltaCursorPosition = nCursorPos;
		}
        ProcessDrawCursor(Gra, nCursorPos, nCursorLin);
	  }
    }

	if (nActiveCursor==MAIN_CURSOR_ACTIVE) {
	  PostCursorValue();
	} else {
	  PostDeltaCursorValue();
	}
	// The Graphics came from getGraphics() and is released here.
	Gra.dispose();
  } // end of MoveCursor(nAction)


  /**
   * Returns the index position of the diagram point which is
   * nearest to the given cursor parameters.
   * @return The index position at the line below the pixel position.
   */
  protected int GetIndexAtPixel(int nLineIndex, int nPixelX, int nPixelY) { 
	  int nIndex = -1;                                                       
	  int nTotalSteps = DrawingData[nLineIndex].GetValuesY().length;         
	                                                                         
	  // For example, width 101 with 4 columns and x=60 gives 0.6*4 = 2.4, which is column 2. The
	  // rightmost pixel gives 4, which is clamped to 3.
	  double dRateX = (double)nPixelX / (getSize().width - 1);               
                                                                             
	  nIndex = (int)(dRateX * (float) nTotalSteps);                          
                                                                             
	  if (nIndex >= nTotalSteps) nIndex = nTotalSteps - 1;                   
	  else if (nIndex < 0) nIndex = 0;                                       
                                                                             
	  if (nIndex < 0) nIndex = 0;                                            
	  if (nIndex > nTotalSteps) nIndex = nTotalSteps;                        
	                                                                         
	  return nIndex;
  } // end of GetIndexAtPixel(nLineIndex, nPixelX, nPixelY)


	
  /**
   * Returns the number of samples which defines a block move step.
   * @param nLineIndex The index of the corresponding data line.
   */
  protected int GetBlockMoveSize(int nLineIndex) {
    // A block move is the same as a single step here.
    return 1;
  } // end of GetBlockMoveSize(nLineIndex)


  /**
   * Places the cursor on the next greater or smaller data line.
   * @param nDirection If greater than 0 then to the next bigger,
   *				   if smaller than 0 then to the next smaller data line.
   * @exception IllegalArgumentException If the given parameter is 0.
   */
  protected void MoveDataLine(int nDirection) {
    // Only the sign of nDirection is used, so every call moves by exactly one line.
    if (nDirection == 0) {
      throw new IllegalArgumentException("invalid direction: 0");
    }

    int nCursPos = nCursorPosition;
    int nCursLin = nCursorDataLine;
    // Any value other than 2 moves the main cursor.
    if (nActiveCursor==DELTA_CURSOR_ACTIVE) {
      nCursPos = nDeltaCursorPosition;
      nCursLin = nDeltaCursorDataLine;
    }

    if (bCursorMode) {
      int nMove = nDirection<0 ? -1 : 1;
      Graphics Gra = getGraphics();
	  Gra.setXORMode(nActiveCursor==DELTA_CURSOR_ACTIVE ? DELTA_CURSOR_COLOR : Color.white);
		
      // erase previous cursor
      ProcessDrawCursor(Gra, nCursPos, nCursLin);

      int nDatLine = nCursLin;    // save data line
      nCursLin += nMove;

      // check line boundaries
      if (nCursLin==-1) {						// is < 0 (-1)
		nCursLin = nDatLine;					// reset to entry value
      }
      else if (nCursLin>=GetLineCount()) {	// is >= number of lines ?
		nCursLin = GetLineCount()-1;		// set to maximum number of lines
      }

      // draw at new position
      ProcessDrawCursor(Gra, nCursPos, nCursLin);

      Gra.dispose();
      // Focus is regained so the following arrow keys still reach this component.
      requestFocus();

      // post value to DiagramPointInfo
      if (nActiveCursor==DELTA_CURSOR_ACTIVE) {
		nDeltaCursorPosition = nCursPos;
	    nDeltaCursorDataLine = nCursLin;
        PostDeltaCursorValue(); 
      } else if (bCursorMode) {
  	    nCursorPosition = nCursPos;
	    nCursorDataLine = nCursLin;
        PostCursorValue(); 
	  }
    } // end of if (bCursorMode)

  } // end of MoveDataLine(nDirection)


  /**
   * Informs all registered listeners
   * about the new cursor value.
   * @see #ProcessDrawCursor
   * @see #DiagramListener
   */
  protected void PostCursorValue () {
    Object ValueX = null, ValueY = null; 

    if (bCursorMode) {                    // only if cursor is really visible
      // cursor is in drawing, send coordinates
      float[] afYDaten = null;
	  afYDaten = DrawingData[nCursorDataLine].GetValuesY();
      // nCursorPosition must index into this line's values.
      ValueY = new Float(afYDaten[nCursorPosition]);

	  try {
	    // Only row 0 of the cursor info receives the value. ProrepInitException is ignored.
	    GetCursorInfo().SetDataAtRow(0, null, (Float)ValueY);
	  }
	  catch (ProrepInitException Exc) {
	     // nothing to be done
      }

      // ValueY might have to be adjusted according to axis1 or axis2 ??????????
      afYDaten = DrawingData[nCursorDataLine].GetValuesY();
      ValueY = new Float(afYDaten[nCursorPosition]);
    }
    else {
      // send to listeners that cursor not in drawing
      ValueX = new Float(Float.NaN);
      ValueY = new Float(Float.NaN);

	  for (int nIndex=0 ; nIndex<DrawingData.length; nIndex++) {
        try {
	      // A hidden cursor clears every row.
	      GetCursorInfo().SetDataAtRow(nIndex, null, null);
		}
  		catch (ProrepInitException Exc) {
           // nothing to be done
		}
      }
    }

    DiagramListener DiagList;
    int nIndex;
    for (nIndex=0; nIndex<DiagrammListeners.size(); nIndex++) {
      DiagList = (DiagramListener)DiagrammListeners.elementAt(nIndex);
      // The x value is always NaN. The y value is either the cell value or NaN.
      DiagList.SetCursorCoord(new Float(Float.NaN), ValueY);
    }

  } // end of PostCursorValue()


  /**
   * Informs all registered listeners
   * about the new delta cursor value.
   * @see #ProcessDrawCursor
   * @see #DiagramListener
   */
  protected void PostDeltaCursorValue () {
    Object ValueX = null, ValueY = null; 

    if (bDeltaCursorMode) {                    // only if cursor is really visible
      // cursor is in drawing, send coordinates
      float[] afYDaten = null;
	  afYDaten = DrawingData[nDeltaCursorDataLine].GetValuesY();
      ValueY = new Float(afYDaten[nDeltaCursorPosition]);

	  try {
	    // As with the main cursor, the delta value goes to row 0 only.
	    GetCursorInfo().SetDataAtRow(0, null, (Float)ValueY);
	  }
	  catch (ProrepInitException Exc) {
	     // nothing to be done
      }

      // ValueY might have to be adjusted according to axis1 or axis2 ??????????
      afYDaten = DrawingData[nDeltaCursorDataLine].GetValuesY();
      ValueY = new Float(afYDaten[nDeltaCursorPosition]);
    }
    else {
      // send to listeners that cursor not in drawing
      ValueX = new Float(Float.NaN);
      ValueY = new Float(Float.NaN);

	  for (int nIndex=0 ; nIndex<DrawingData.length; nIndex++) {
        try {
	      GetCursorInfo().SetDataAtRow(nIndex, null, null);
		}
  		catch (ProrepInitException Exc) {
           // nothing to be done
		}
      }
    }

    DiagramListener DiagList;
    int nIndex;
    for (nIndex=0; nIndex<DiagrammListeners.size(); nIndex++) {
      DiagList = (DiagramListener)DiagrammListeners.elementAt(nIndex);
      DiagList.SetDeltaCursorCoord(new Float(Float.NaN), ValueY);
    }

  } // end of PostDeltaCursorValue()
	

  /**
   * Informs all registered listeners
   * about the circumstances at the actual mouse position.
   * @see #CoordDisplay
   */
  protected void PostMouseCursorValue (int nCoordX, int nCoordY) {
    Object ValueX = null, ValueY = null; 
    int    nDigits = -1;

    if (nCoordX >= 0 && nCoordY >= 0 
		&& nCoordX < getSize().width && nCoordY < getSize().height) {
	  int nLineCount = DrawingData.length;
  	  int nColCount  = DrawingData[0].GetValuesY().length;

 	  // Mouse coordinates are reported as cell indices with line 0 at the bottom. For example,
 	  // height 100 with 4 lines and y=10 gives row 0, which is flipped to line 3.
 	  int nIndexX = (int)((float)nColCount*nCoordX/getWidth());
  	  int nIndexY = (int)((float)nLineCount*nCoordY/getHeight());
  	  nIndexY = nLineCount-nIndexY-1;

      // cursor is in drawing, send coordinates
      ValueX = new Integer(nIndexX);
      ValueY = new Integer(nIndexY);
    }

    else {
      // send to listeners that cursor not in drawing
      ValueX = new Float(Float.NaN);
      ValueY = new Float(Float.NaN);
    }

    DiagramListener DiagList;
    int nIndex;
    for (nIndex=0; nIndex<DiagrammListeners.size(); nIndex++) {
      DiagList = (DiagramListener)DiagrammListeners.elementAt(nIndex);
      DiagList.SetCoord(ValueX, ValueY, nDigits);
    }

  } // end of PostMouseCursorValue()

		
  /**
   * Informs all registered listeners
   * about the new zooming range.
   * @see #ZoomIn
   */
  protected void PostZoomIn(int nCoordX1, int nCoordY1, int nCoordX2, int nCoordY2) {
    // no function - this class has no zooming
  }
  /**
   * Informs all registered listeners
   * about the new zooming range.
   * @see #ZoomOut
   */
  protected void PostZoomOut() {
    // no function - this class has no zooming
  }

  /**
   * Informs all registered listeners
   * about the need for scrollbars, if zoomed in.
   */
  protected void PostScrollbarVisible(boolean bVisible) {
    // no function - this class has no zooming

  }


  /**
   * Returns an array with minimum and maximum values.
   * @param afData An array of values you want to get min/max.
   * @return An array where the first value is the minimum and second value is max value of the passed array.
   */
  private float[] GetMinMax(float[] afData) {
    // An empty array returns +infinity and -infinity. A NaN element makes both results NaN,
    // because Math.min and Math.max propagate it.
    float[] afMinMax = {Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY};
    for (int nIndex=0; nIndex<afData.length; nIndex++) {
      afMinMax[0] = Math.min(afMinMax[0], afData[nIndex]);
      afMinMax[1] = Math.max(afMinMax[1], afData[nIndex]);
    }
    return afMinMax;
  } // end of GetMinMax(afData)

} // end of class RainflowDrawing
