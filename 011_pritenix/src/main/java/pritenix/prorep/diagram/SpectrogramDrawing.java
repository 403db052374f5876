package pritenix.prorep.diagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import pritenix.components.BasicApplet;
import pritenix.prorep.display.ColorScaleBar;
import pritenix.prorep.display.CursorValueFrame;
import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.DataLine;
import pritenix.prorep.program.ProrepInitException;
import pritenix.prorep.tools.ColorSpectrum;

/**************************************************************************************************
**     Content : Class for drawing spectrograms.
**************************************************************************************************/
public class SpectrogramDrawing extends ColoredDrawing3D
{
  static final long serialVersionUID = -5194268719512733125L;


  /**********************************************************************************************
  **     Function : Constructor to initialize spectrogram drawing
  **     Remark   : ---
  **********************************************************************************************/
  public SpectrogramDrawing (AxisTickPanel TicksX, AxisTickPanel TicksY,
                             AxisScaling ScaleX, AxisScaling ScaleY, DataLine[] DrawDat)
  {
    super (TicksX, TicksY, ScaleX, ScaleY);

    // check input values
    if (DrawDat == null) { throw new NullPointerException ("drawing data null."); }
    if (DrawDat.length == 0) { throw new IllegalArgumentException ("no data to draw."); }

    // Must be set before GetMinMax below, which reads it.
    DrawingData = DrawDat;

    // init colors
    float[] afMinMax = GetMinMax();
    // The int casts truncate toward zero; the +1 keeps the upper bound above the largest value,
    // e.g. a maximum of 7.6 gives 8.
    ColSpect = new ColorSpectrum ((int)(afMinMax[0]), (int)(afMinMax[1]+1));
    ColSpect.SetParticularColor (null, 0.0f);

    // init color-axis
    ColorBar = new ColorScaleBar (ColSpect, 12, false);
    ColorBar.SetAlignment (ColorScaleBar.RIGHT, ColorScaleBar.TOP);
    ColorBar.setToolTipText (BasicApplet.GetInstance().GetText ("Text Press Mouse", "Press right mouse button for menu"));
    ColorBar.setSize (150,30);
    ColorBar.SetBorderDistance (10);
    ColorBar.SetTransparent (false);
    ColorBar.setBackground (Color.white);
    ColorBar.setBorder (new LineBorder (Color.black,1));
    ColorBar.SetInsets (new Insets (4,4,4,4));
    add (ColorBar);

    // init color-axis context menu
    ColorBar.SetMenuItemText (ColorScaleBar.MI_DISTORTION, BasicApplet.GetInstance().GetText ("MI Color Distortion", "color distortion"));
    ColorBar.SetMenuItemText (ColorScaleBar.MI_DISTORTION_VALUE, BasicApplet.GetInstance().GetText ("MI Distortion Factor", "distortion factor"));
    ColorBar.SetMenuItemText (ColorScaleBar.MI_HORIZ_ORIENTATION, BasicApplet.GetInstance().GetText ("MI Horizontal", "horizontal"));
    ColorBar.SetMenuItemText (ColorScaleBar.MI_VERTI_ORIENTATION, BasicApplet.GetInstance().GetText ("MI Vertical", "vertical"));
    ColorBar.SetMenuItemText (ColorScaleBar.MI_MOVE_TOP_LEFT, BasicApplet.GetInstance().GetText ("MI Top Left", "top-left"));
    ColorBar.SetMenuItemText (ColorScaleBar.MI_MOVE_TOP_RIGHT, BasicApplet.GetInstance().GetText ("MI Top Right", "top-right"));
    ColorBar.SetMenuItemText (ColorScaleBar.MI_MOVE_BOTTOM_LEFT, BasicApplet.GetInstance().GetText ("MI Bottom Left", "bottom-left"));
    ColorBar.SetMenuItemText (ColorScaleBar.MI_MOVE_BOTTOM_RIGHT, BasicApplet.GetInstance().GetText ("MI Bottom Right", "bottom-right"));
    ColorBar.SetColorDepthDialogTexts (BasicApplet.GetInstance().GetText ("Choose Color Depth Text", "Distortion depth"),
                                       BasicApplet.GetInstance().GetText ("Choose Color Depth Title", "Choose distortion depth"));
  }


  /**********************************************************************************************
  **     Function : Handle mouse press. A single left click starts a zoom rectangle, all other
  **                presses are passed to the parent
  **     Remark   : ---
  **********************************************************************************************/
  public void mousePressed (MouseEvent Evt)
  {
    int nWidth = getSize().width;
    int nHeight = getSize().height;

    int nX = Evt.getX();                                  // screen-coordinates of mouse event
    int nY = Evt.getY();

    // was left button pressed
    if ((Evt.getClickCount() == 1) && (Evt.getModifiers() == InputEvent.BUTTON1_MASK))
    {
      // Reached only for a single press with exactly BUTTON1_MASK, so a press with Shift or Ctrl
      // held goes to the parent; a plain left press outside the area does nothing.
      if ((nX >= 0) && (nX < nWidth) && (nY >= 0) && (nY < nHeight))
      {
        // Only X is selected: the rectangle always spans the full height and starts with zero
        // width.
        bZoomMode = true;                                 // mouse button pressed inside drawing area, draw zoom rectangle
        nZoomRectX1 = nX;
        nZoomRectX2 = nX;
        nZoomRectY1 = 0;
        nZoomRectY2 = nHeight - 1;

        // XOR drawing lets mouseDragged erase this rectangle by drawing it again.
        Graphics Gra = getGraphics();                     // graphics-object
        Gra.setXORMode (Color.white);

        Gra.drawLine(nZoomRectX1,nZoomRectY1,nZoomRectX2,nZoomRectY1);
        Gra.drawLine(nZoomRectX2,nZoomRectY1,nZoomRectX2,nZoomRectY2);
        Gra.drawLine(nZoomRectX2,nZoomRectY2,nZoomRectX1,nZoomRectY2);
        Gra.drawLine(nZoomRectX1,nZoomRectY2,nZoomRectX1,nZoomRectY1);

        Gra.dispose();
      }
    }
    else
    {
      super.mousePressed(Evt);
    }
  }


  /**********************************************************************************************
  **     Function : Handle mouse drag. In zoom mode the zoom rectangle follows the mouse
  **     Remark   : ---
  **********************************************************************************************/
  public void mouseDragged(MouseEvent Evt)
  {
    int nWidth = getSize().width; // extension of drawing area
    int nHeight = getSize().height;
    int nX = Evt.getX();          // screen-coordinates of mouse event
    int nY = Evt.getY();

    // Drags outside zoom mode are ignored and not passed to the parent.
    if (bZoomMode)
    {
      Graphics Gra = getGraphics(); // graphics-object
      Gra.setXORMode (Color.white);

      // Draw the old rectangle again to erase it under XOR before moving the edge.
      Gra.drawLine(nZoomRectX1,nZoomRectY1,nZoomRectX2,nZoomRectY1);
      Gra.drawLine(nZoomRectX2,nZoomRectY1,nZoomRectX2,nZoomRectY2);
      Gra.drawLine(nZoomRectX2,nZoomRectY2,nZoomRectX1,nZoomRectY2);
      Gra.drawLine(nZoomRectX1,nZoomRectY2,nZoomRectX1,nZoomRectY1);

      nZoomRectX2 = nX;
      // Taken from the current height in case the panel was resized since the press.
      nZoomRectY2 = nHeight - 1;
      // The edge is clamped to the area, but the unclamped position is posted below, so outside
      // the area listeners get NaN.
      if (nX < 0) { nZoomRectX2 = 0; }
      else if (nX >= nWidth) { nZoomRectX2 = nWidth - 1; }
      Gra.drawLine(nZoomRectX1,nZoomRectY1,nZoomRectX2,nZoomRectY1);
      Gra.drawLine(nZoomRectX2,nZoomRectY1,nZoomRectX2,nZoomRectY2);
      Gra.drawLine(nZoomRectX2,nZoomRectY2,nZoomRectX1,nZoomRectY2);
      Gra.drawLine(nZoomRectX1,nZoomRectY2,nZoomRectX1,nZoomRectY1);
      PostMouseCursorValue (nX,nY);

      Gra.dispose();
    }
  }


  /**********************************************************************************************
  **     Function : Appropriate action for user pressing a key
  **     Remark   : Was defined by KeyListener
  **********************************************************************************************/
  public void keyPressed (KeyEvent Evt)
  {
    // Line switching by key works only in cursor mode; otherwise every key goes to the parent.
    if (bCursorMode)
    {
      int nKey = Evt.getKeyCode();
      switch (nKey)
      {
        case KeyEvent.VK_N:                               // case 'N'
        case KeyEvent.VK_UP:                              // arrow up
          SwitchDataLine();                               // take following data-line while keeping X-Index
          break;

        case KeyEvent.VK_DOWN:                            // case: 'arrow down'
          SwitchDataLineBack();                           // take preceding data-line
          break;

        default:
          super.keyPressed (Evt);
      }
    }
    else
    {
      super.keyPressed (Evt);
    }
  }


  /**********************************************************************************************
  **     Function : Set following data-line to be active. In spectrogram the active line only can
  **                be changed in cursor-mode
  **     Remark   : ---
  **********************************************************************************************/
  public void SwitchDataLine()
  {
    if (bCursorMode && !bDeltaCursorMode)                 // set is possible inside this drawing only in-cursor-mode
    {
      int nLineBefore = nCursorDataLine;                  // for changed-event

      Graphics Gra = getGraphics();                       // graphics-object
      Gra.setXORMode (Color.white);

      // In XOR mode drawing the cursor at its old place erases it; the second draw after the move
      // shows it at the new place.
      ProcessDrawCursor (Gra,nCursorPosition,nCursorDataLine);

      // always preserve modulo lines per block
      int nDatLine = nCursorDataLine;  // current line might be invalid
      int nCursPos = nCursorPosition;  // current position might be invalid
      // At most GetLineCount() lines are tried, so the loop ends even when no line has a valid
      // index.
      int nCount = GetLineCount();     // maximal number of tries to find valid lines
      do
      {
        // Wrap within the current block of GetLineCount() lines. Example: with 4 lines per block,
        // line 6 goes to 7 and line 7 back to 4.
        nCursorDataLine = (nCursorDataLine+1) %           // increment within block
                          GetLineCount() +
                          (nCursorDataLine/GetLineCount()) *
                          GetLineCount();
        // Fall back to line 0 when the block runs past the Y ticks.
        if (nCursorDataLine >= AxisTicksY.GetTickPositions().length)
        {
          nCursorDataLine = 0;                            // guarantee to stay within array
        }
        // CheckIndexAtLine returning -1 means no usable index at that line, and the next line is
        // tried.
        nCursorPosition = CheckIndexAtLine (nCursorDataLine,nCursorPosition);
      }
      while ((--nCount > 0) && (nCursorPosition == -1));

      if (nCursorPosition == -1)                          // too many tries, leave cursor where it was before
      {
        nCursorDataLine = nDatLine;
        nCursorPosition = nCursPos;
      }
      else
      {
        // The info panel row is the line's position within its block.
        DrawDesk.GetCursorInfo().SetActiveRow (nCursorDataLine%GetLineCount());
      }

      ProcessDrawCursor (Gra,nCursorPosition,nCursorDataLine);

      Gra.dispose();

      requestFocus();
      PostCursorValue();

      int nLineAfter = nCursorDataLine;

      for (int nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
      {
        DiagramListener DiagList = (DiagramListener)DiagrammListeners.elementAt (nIndex);
        DiagList.SetCurrentDataLine (nCursorDataLine);  // inform other drawings, that data line has changed
        DiagList.SetActiveDataLine (DrawingData[nCursorDataLine]);
        // Line and active data are posted every time; the change event only when the line index
        // differs.
        if (nLineBefore != nLineAfter)
        {
          DiagList.DataLineHasChanged (nCursorDataLine);
        }
      }
    }
  }


  /**********************************************************************************************
  **     Function : Set preceding data-line to be active. In spectrogram the active line only can
  **                be changed in cursor-mode
  **     Remark   : ---
  **********************************************************************************************/
  public void SwitchDataLineBack()
  {
    if ((bCursorMode) && (!bDeltaCursorMode))             // set is possible inside this drawing only in-cursor-mode
    {
      Graphics Gra = getGraphics();                       // graphics-object
      Gra.setXORMode (Color.white);

      ProcessDrawCursor (Gra,nCursorPosition,nCursorDataLine);

      // Steps back within 0..GetLineCount()-1, e.g. with 4 lines 0 goes to 3. No block offset is
      // kept and the index at the new line is not checked.
      nCursorDataLine = (nCursorDataLine-1+GetLineCount()) % GetLineCount();
      DrawDesk.GetCursorInfo().SetActiveRow (nCursorDataLine%GetLineCount());

      ProcessDrawCursor (Gra,nCursorPosition,nCursorDataLine);

      Gra.dispose();

      requestFocus();
      PostCursorValue();
      repaint();
    }

    // Listeners are informed even outside cursor mode, then with the unchanged line; no change
    // event is sent here.
    for (int nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
    {
      DiagramListener DiagList = (DiagramListener)DiagrammListeners.elementAt (nIndex);
      DiagList.SetCurrentDataLine (nCursorDataLine);      // inform other drawings, that data line has changed
      DiagList.SetActiveDataLine (DrawingData[nCursorDataLine]);
    }
  }


  /**********************************************************************************************
  **     Function : Set visibility-state of cursor-value panel
  **     Remark   : The panel is limited to half the drawing height
  **********************************************************************************************/
  public void SetCursorInfoVisible (boolean bVisible)
  {
    super.SetCursorInfoVisible (bVisible);

    if (bVisible)
    {
      CursorValueFrame Help = DrawDesk.GetCursorInfo();
      Dimension PrefSize = Help.getPreferredSize();
      // A preferred height above half the drawing height is cut to half, and the width grows by 30
      // pixels.
      if (PrefSize.height > (getHeight()  / 2))
      {
        PrefSize.height = getHeight()  / 2;
        PrefSize.width += 30;
      }
      DrawDesk.GetCursorInfo().setSize (PrefSize);
    }
  }


  /**********************************************************************************************
  **     Function : Paint the spectrogram.
  **     Remark   : ---
  **********************************************************************************************/
  protected void PaintDrawing (Graphics Gra)
  {
    // The graph comes first so grid lines, color bar and cursors are painted over it.
    DrawGraph (Gra);						// draw colored data lines
    int nWidth = getSize().width; // size of drawing area
    int nHeight = getSize().height;

    // draw grid-lines
    int[] anVerticalLines = AxisTicksX.GetTickPositions();
    
    // The first and last tick get no grid line.
    for (int nIndex = 1; nIndex < anVerticalLines.length - 1; nIndex++) {
        this.DrawLine(Gra, 0, anVerticalLines[nIndex]);
    }

    // paint the objects inside this panel
    Gra.setPaintMode();
    // The color bar is positioned and painted after the graph so it stays on top.
    ColorBar.UpdateToPosition();
    paintComponents (Gra);

    // draw the in-cursor
    if (bCursorMode && MultiLineCursor == null && MaxPeakList == null)
    {
      // The single cursor is drawn only when neither MultiLineCursor nor MaxPeakList exists.
      Gra.setColor (Color.black);
      Gra.setXORMode (Color.white);
      // False means the cursor X lies outside the area; it was still drawn, so it is drawn once
      // more to erase it before moving.
      if (!ProcessDrawCursor (Gra,nCursorPosition,nCursorDataLine))
      {
        // delete the useless cursor and draw it at the active line
        ProcessDrawCursor (Gra, nCursorPosition, nCursorDataLine);
        int CursLine = nCursorDataLine;      // remember active data-line
        SetCursorVisible (true);             // shows cursor at the first valid line
        // SetCursorVisible may move the cursor to another line; its position is kept but the
        // active line is restored.
        nCursorDataLine = CursLine;          // fit to previous active line
        ProcessDrawCursor (Gra, nCursorPosition, nCursorDataLine);
      }
    }

    // draw the delta-cursor
    if (bDeltaCursorMode)
    {
      Gra.setColor (Color.black);
      Gra.setXORMode (DELTA_CURSOR_COLOR);
      // Same pattern as for the main cursor: erase under XOR, reposition, draw again.
      if (!ProcessDrawCursor (Gra, nDeltaCursorPosition, nDeltaCursorDataLine))
      {
        // delete the useless cursor and draw it at any line
        ProcessDrawCursor (Gra, nDeltaCursorPosition, nDeltaCursorDataLine);
        SetCursorVisible (true);  // shows cursor at the first valid line
        ProcessDrawCursor (Gra, nDeltaCursorPosition, nDeltaCursorDataLine);
      }
    }
  }


  /**********************************************************************************************
  **     Function : Draws each data line as a band of vertical strokes colored by the Y-values.
  **                Values falling on the same pixel column are reduced to their maximum, gaps
  **                between columns are filled by linear interpolation.
  **     Remark   : ---
  **********************************************************************************************/
  protected void DrawGraph (Graphics Gra)
  {
    int nWidth = getWidth();  // size of drawing area
    int nHeight = getHeight();
    
    // axis range for scaling the X-values
    float fMin = (Float)AxisScalingX.GetMinValue();
    float fMax = (Float)AxisScalingX.GetMaxValue();
    
    int[] anTicks = AxisTicksY.GetTickPositions();
    // Lines without a tick and ticks without a line are not drawn.
    int nLineCount = Math.min (DrawingData.length, anTicks.length);
    
    int nLastSpace = nHeight - 1;
    
    for (int nLine = 0; nLine < nLineCount; nLine++)
    {
        float[] afDataX = (float[])DrawingData[nLine].GetValuesX();
        float[] afDataY = DrawingData[nLine].GetValuesY();
        int nPosY = anTicks[nLine];
        int nPosX = - 1;
        // Each line fills a band ending just above nLastSpace. For all but the last tick the
        // band's top is the midpoint to the next tick; the last band mirrors the gap below its
        // tick. Example: ticks {200,150,100} and height 251 give bands 176..249, 126..174 and
        // 76..124.
        int nCurrentSpace = nLine < anTicks.length - 1 ? (anTicks[nLine] + anTicks[nLine + 1]) / 2 : anTicks[nLine] - (nLastSpace - anTicks[nLine]);
        float fMaxVal = Float.NEGATIVE_INFINITY;
        // MAX_VALUE and negative infinity mark that no column has been drawn yet.
        int nOldPosX = Integer.MAX_VALUE;
        int nCurPosX = 0;
        for (int nIndex = 0; nIndex < afDataY.length; nIndex++)
        {
          // Linear scaling only; the log mode of the X axis is not applied here. Example: axis
          // 0..100 and width 201 put X 25 at column 50.
          float fRateX = (afDataX[nIndex] - fMin) / (fMax-fMin);						// scale to axis
          nCurPosX = Math.round (fRateX * (nWidth - 1));						// make integer screen-coordinate
          // Samples left of the area only move the start column, so the first visible columns are
          // interpolated from the last sample beyond the left edge.
          if (nCurPosX < 0) { nOldPosX = nCurPosX; } 
          else if (nCurPosX == nOldPosX)
          {
            // Several samples on one column: the column keeps the largest Y value.
            if (afDataY[nIndex] > fMaxVal) { fMaxVal = afDataY[nIndex]; }
          }
          else
          {
            if (Float.isInfinite(fMaxVal)) { fMaxVal = afDataY[nIndex]; }
            // For the first sample this sets the start column to the current one, so the
            // interpolation loop below is empty and afDataY[nIndex-1] is never read at index 0.
            if (nCurPosX < nOldPosX) { nOldPosX = nCurPosX; }
            // The previous column is drawn again with the maximum gathered for it, replacing the
            // color it got when first reached.
            Gra.setColor(ColSpect.GetColor(fMaxVal));
            Gra.drawLine(nOldPosX, nCurrentSpace + 1, nOldPosX, nLastSpace - 1);
            for (int nCnt = nOldPosX + 1; nCnt < nCurPosX; nCnt++) {
              // Gap columns interpolate between the previous and the current sample, not the
              // column maximum. Example: value 2 at column 10 and 6 at column 14 give column 12
              // the value 4.
              float fRate = (nCnt - nOldPosX) / (float)(nCurPosX-nOldPosX);
              float fCurValue = fRate * (afDataY[nIndex]- afDataY[nIndex-1]) + afDataY[nIndex-1];
              Gra.setColor(ColSpect.GetColor(fCurValue));
              Gra.drawLine(nCnt, nCurrentSpace + 1, nCnt, nLastSpace - 1);
            }
            Gra.setColor(ColSpect.GetColor(afDataY[nIndex]));
            Gra.drawLine(nCurPosX, nCurrentSpace + 1, nCurPosX, nLastSpace - 1);
            
            nOldPosX = nCurPosX;
            fMaxVal = afDataY[nIndex];
          }
          // Stop after the first sample at or past the right edge; the columns up to the edge are
          // already filled by interpolation.
          if (nCurPosX >= nWidth) { break; }
        }
       // The next line's band ends where this one begins, so the bands never overlap.
       nLastSpace = nCurrentSpace;
    }
  }
  
  
  /**********************************************************************************************
  **     Function : Draws cursor at indexed point
  **     Remark   : ---
  **********************************************************************************************/
  protected boolean ProcessDrawCursor (Graphics Gra, int nCursorPos, int nCursorLine)
  {
    boolean bInside = true;
    int nWidth = getSize().width;  // size of drawing area
    int nHeight = getSize().height;

    // needed to determine coordinates at logarithmic mode
    float fAxisMinX = (Float)AxisScalingX.GetMinValue();
    float fAxisMaxX = (Float)AxisScalingX.GetMaxValue();
    float fLogMinX = (float)Math.log (fAxisMinX);
    float fLogMaxX = (float)Math.log (fAxisMaxX);

    // data
    float [] afXDaten = (float [])DrawingData[nCursorLine].GetValuesX();
    int [] anTicksY = AxisTicksY.GetTickPositions();

    // calculate screen position inside X
    float fXrate = 0.0f;
    if (!AxisScalingX.GetLogMode())
    {
      fXrate = (afXDaten[nCursorPos] - fAxisMinX) / (fAxisMaxX - fAxisMinX);
    }
    else
    { // fXRate correct by scaling
      float fHelp = afXDaten[nCursorPos];
      // Logarithm of zero or negative X is undefined; such values go to log(0.00001), which lies
      // left of the area for any axis minimum above that.
      if (fHelp <= 0.0f) { fHelp = 0.00001f; } // problem by logarithmus with 0
      float fHelpNum = (float)Math.log (fHelp);

      fXrate = (fHelpNum - fLogMinX) / (fLogMaxX - fLogMinX);
    }

    int nXpixel = (int)(Math.rint (fXrate * (nWidth-1)));

    // get screen position inside Y
    int nYpixel = anTicksY[nCursorLine];

    // check, if position within drawing area
    if ((nXpixel < 0) || (nXpixel >= nWidth)) { bInside = false; }

    // Only X is checked for the return value, and the cross is drawn even when outside, so XOR
    // callers must draw again to erase it.
    DrawCursorCross (Gra,nXpixel,nYpixel);

    return bInside;
  }


  /**********************************************************************************************
  **     Function : Draw the cursor-shape
  **     Remark   : In spectrogram the cursor is drawn at the whole height, not only around the
  **                active line
  **********************************************************************************************/
  protected void DrawCursorCross (Graphics Gra, int nXpixel, int nYpixel)
  {
    if (this.GetCursorStyle() == CURSOR_STYLE_LARGE)
    {
      // take care, that drawing will not cover the border
      Border DrawingBorder = this.getBorder();
      if (DrawingBorder != null)
      {
        Insets BordInsets= DrawingBorder.getBorderInsets (this);
        // Clip to the inside of the border, widened by one pixel. Example: insets of 2 and size
        // 200x100 give a clip at (1,1) of 197x97. The clip stays set on Gra for the caller.
        Gra.setClip (0+BordInsets.left-1, 0+BordInsets.top-1,
                    (this.getSize().width-BordInsets.left-BordInsets.right+1), // enlarge for pixel-blur
                    (this.getSize().height-BordInsets.top-BordInsets.bottom+1)); // enlarge for pixel-blur
      }

      int nWidth = getSize().width;  // size of drawing area
      int nHeight = getSize().height;

      // first draw vertical line for complete height
      Gra.drawLine(nXpixel,0,nXpixel,nHeight-1);

      // than draw horizontal line over short range
      Gra.drawLine(nXpixel-5,nYpixel,nXpixel+5,nYpixel);

      // update cursor-info-panel
      if (DrawDesk.GetCursorInfo().isVisible())
      {
        DrawDesk.GetCursorInfo().repaint();
      }
    }
    else
    {
      super.DrawCursorCross (Gra,nXpixel,nYpixel);
    }
  }


  /**********************************************************************************************
  **     Function : Search index in diagram-data which is at a position determined by screen-
  **                coordinates
  **     Remark   : ---
  **********************************************************************************************/
  protected int GetIndexAtPixel (int nLineIndex, int nPixelX, int nPixelY)
  {
    int nIndex = -1;
    // -1 for a line index outside DrawingData.
    if ((nLineIndex >= 0) && (nLineIndex < DrawingData.length))
    {
      float[] afDataX = (float[])DrawingData[nLineIndex].GetValuesX();

      int nTotalSteps = afDataX.length - 1; // maximal range for index

      // calculate range 0..1 fitting screen-coordinate
      double dRateX = (double)nPixelX / (getSize().width - 1);
      if (dRateX > 1.0) { dRateX = 1.0; }
      else if (dRateX < 0.0) { dRateX = 0.0; }
      float fValue = (Float)AxisScalingX.GetValueAt (dRateX);

      // calculate best fitting index
      float fTotalWidth = afDataX[afDataX.length-1] - afDataX[0];
      // The index is the value's share of the X span times the step count, counted from zero, so
      // it matches the sample when X values are evenly spaced from zero. Example: X 0..500 in 1001
      // samples, value 125 gives 250.
      nIndex = (int)Math.rint (fValue / fTotalWidth * nTotalSteps);
      if (nIndex < 0) { nIndex = 0; }
      if (nIndex > nTotalSteps) { nIndex = nTotalSteps; }
    }

    return nIndex;
  }


  /**********************************************************************************************
  **     Function : Get block-size for moving in the active drawing
  **     Remark   : ---
  **********************************************************************************************/
  protected int GetBlockMoveSize (int nLineIndex)
  {
    int nBlockSize = -1;
    if ((nLineIndex >= 0) && (nLineIndex < DrawingData.length))
    {
      float[] afDataX = (float[])DrawingData[nLineIndex].GetValuesX();

      float fAxisMin = (Float)AxisScalingX.GetValueAt (0.0);
      float fAxisMax = (Float)AxisScalingX.GetValueAt (1.0);

      if (! AxisScalingX.GetLogMode())
      {
        float fTotalWidth = afDataX[afDataX.length-1] - afDataX[0];
        float fClipWidth = fAxisMax - fAxisMin;
        int nTotalSteps = afDataX.length - 1;
        int nClipSteps = AxisScalingX.GetSteps();
        // Samples per axis step in the visible range. Example: X span 1000 over 2000 steps,
        // visible 0..250 with 10 axis steps: 250/1000*2000/10 = 50.
        nBlockSize = (int)Math.rint (fClipWidth / fTotalWidth * nTotalSteps / nClipSteps);
      }
      else
      {
        // Fixed step in log mode.
        nBlockSize = 10;
      }
      // At least one sample per move, also when the visible range rounds to zero.
      if (nBlockSize < 1) { nBlockSize = 1; }
    }

    return nBlockSize;
  }
    

  /**********************************************************************************************
  **     Function : Post the cursor X and Y-value to all listeners
  **     Remark   : ---
  **********************************************************************************************/
  protected void PostCursorValue()
  {
    Object ValueX = null;
    Object ValueY = null;
  
    if (bCursorMode) 
    {
      float[] afYDaten = null;
      float[] afXDaten = null;
      
      // set into panel
      for (int nIndex = 0; nIndex < DrawingData.length; nIndex++)
      {
        // Every panel row takes the value at the same cursor index, so each line needs more than
        // nCursorPosition values. A failing row is skipped and the rest are still filled.
        afYDaten = DrawingData[nIndex].GetValuesY();
        afXDaten = (float[])DrawingData[nIndex].GetValuesX();
        ValueX = new Float (afXDaten[nCursorPosition]);
        ValueY = new Float (afYDaten[nCursorPosition]);
        try {GetCursorInfo().SetDataAtRow (nIndex, ValueX, (Float)ValueY);}
        catch (ProrepInitException Exc) {}
      }
      // Listeners get only the active line's values.
      afYDaten = DrawingData[nCursorDataLine].GetValuesY();
      afXDaten = (float[])DrawingData[nCursorDataLine].GetValuesX();
      ValueX = new Float (afXDaten[nCursorPosition]);
      ValueY = new Float (afYDaten[nCursorPosition]);
    }
    else
    {
      // Outside cursor mode listeners get NaN and all panel rows are cleared.
      ValueX = new Float (Float.NaN);
      ValueY = new Float (Float.NaN);
      // set into panel
      for (int nIndex = 0; nIndex < DrawingData.length; nIndex++)
      {
        try {GetCursorInfo().SetDataAtRow (nIndex, null, null);}
        catch (ProrepInitException Exc) {}
      }
    }
    
    for (int nIndex=0; nIndex < DiagrammListeners.size(); nIndex++)
    {
      DiagramListener DiagList = (DiagramListener)DiagrammListeners.elementAt (nIndex);
      DiagList.SetCursorCoord (ValueX, ValueY);
    }
  }


  /**********************************************************************************************
  **     Function : Post the delta-cursor X and Y-value to all listeners
  **     Remark   : ---
  **********************************************************************************************/
  protected void PostDeltaCursorValue()
  {
    Object ValueX = null;
    Object ValueY = null;

    if (bDeltaCursorMode) 
    {
      float[] afYDaten = null;
      float[] afXDaten = null;
      
      // set into panel
      for (int nIndex = 0; nIndex < DrawingData.length; nIndex++)
      {
        // Writes the same panel rows as PostCursorValue, replacing the main cursor's values.
        afYDaten = DrawingData[nIndex].GetValuesY();
        afXDaten = (float[])DrawingData[nIndex].GetValuesX();
        ValueX = new Float (afXDaten[nDeltaCursorPosition]);
        ValueY = new Float (afYDaten[nDeltaCursorPosition]);
        try {GetCursorInfo().SetDataAtRow (nIndex, ValueX, (Float)ValueY);}
        catch (ProrepInitException Exc) {}
      }
      afYDaten = DrawingData[nDeltaCursorDataLine].GetValuesY();
      afXDaten = (float[])DrawingData[nDeltaCursorDataLine].GetValuesX();
      ValueX = new Float (afXDaten[nDeltaCursorPosition]);
      ValueY = new Float (afYDaten[nDeltaCursorPosition]);
    }
    else
    {
      ValueX = new Float (Float.NaN);
      ValueY = new Float (Float.NaN);
      // set into panel
      for (int nIndex = 0; nIndex < DrawingData.length; nIndex++)
      {
        try {GetCursorInfo().SetDataAtRow (nIndex, null, null);}
        catch (ProrepInitException Exc) {}
      }
    }

    for (int nIndex=0; nIndex < DiagrammListeners.size(); nIndex++)
    {
      DiagramListener DiagList = (DiagramListener)DiagrammListeners.elementAt (nIndex);
      DiagList.SetDeltaCursorCoord (ValueX,ValueY);
    }
  }
  
  
  /**********************************************************************************************
  **     Function : Calculates the real values from screen-coordinates
  **     Remark   : ---
  **********************************************************************************************/
  protected void PostMouseCursorValue (int nCoordX, int nCoordY)
  {
    Object ValueX = null;
    Object ValueY = null;
    int nDigits = -1;
  
    if ((nCoordX >= 0) && (nCoordY >= 0) && (nCoordX < getSize().width) && (nCoordY < getSize().height)) 
    {
      // X is read off the axis at the pixel's share of the width.
      double dRateX = (double)(nCoordX) / (getSize().width-1);
      ValueX = AxisScalingX.GetValueAt (dRateX);
      int[] anTicks = AxisTicksY.GetTickPositions();
      double dMin = anTicks[anTicks.length - 1];
      double dMax = anTicks[0];
      double dSteps = anTicks.length - 1.0;
      double dRateY = (nCoordY - dMin) / (dMax - dMin);
      // Maps Y to a line number counted from 1 at the first tick. Example: ticks {200,150,100}
      // give 1 at Y 200, 2 at 150 and 3 at 100. More than half a tick spacing beyond the last tick
      // the number exceeds the tick count and both values become NaN.
      int nLine = anTicks.length - (int)Math.round(dRateY * dSteps);
      if (nLine > anTicks.length)
      {
        ValueX = new Float(Float.NaN);
        ValueY = new Float(Float.NaN);
      }
      else
      {
        ValueY = new Float(nLine);
      }
    }
    else
    {
      ValueX = new Float (Float.NaN);
      ValueY = new Float (Float.NaN);
    }
  
    for (int nIndex=0; nIndex < DiagrammListeners.size(); nIndex++)
    {
      DiagramListener DiagList = (DiagramListener)DiagrammListeners.elementAt (nIndex);
      DiagList.SetCoord (ValueX, ValueY, nDigits);
    }
  }
  
  
  /**
   * Smallest and largest Y value over all lines.
   */
  private float[] GetMinMax ()
  {
    // Stays {+inf, -inf} when no line has Y values.
    float[] afMinMax = {Float.POSITIVE_INFINITY,Float.NEGATIVE_INFINITY};
  
    for (int nCnt = 0; nCnt < DrawingData.length; nCnt++)
    {
      float [] afData = DrawingData[nCnt].GetValuesY();
      for (int nIndex = 0; nIndex < afData.length; nIndex++)
      {
        afMinMax[0] = Math.min (afMinMax[0],afData[nIndex]);
        afMinMax[1] = Math.max (afMinMax[1],afData[nIndex]);
      }
    }
  
    return afMinMax;
  }
    
}
