/*
 * An AWT panel that draws a plot into an offscreen image and copies that image to the screen, and
 * passes mouse hover and zoom gestures on to the owning PlotDiagram. The drawing calls (clear,
 * drawBorders, drawGridLine, drawAlarmLine, drawChannel) write to the offscreen image, which
 * checkOffscreenImage creates on first use. Nothing appears on screen until repaintData or update
 * copies the image out. drawChannel returns the last data position it reached, and the caller can
 * pass it back with bContinue to resume from there. Left-button press, drag and release draw an
 * XOR rubber-band rectangle and then ask the diagram to zoom in; a right-button press asks it to
 * zoom out.
 */
package pritenix.online.islplotter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.NoSuchElementException;

public class PlotPanel extends Panel implements MouseListener, MouseMotionListener
{
  private Color BGColor;
  private Color AxisColor;
  /**
   * nWidth and nHeight also fix the size of the offscreen image and the border limits used by
   * every drawing and mouse check; nX and nY are only used for setBounds.
   */
  private int nWidth;
  private int nHeight;
  private int nX;
  private int nY;
  private PlotDiagram BasePanel;
  /**
   * bZoomMode is true from the press that starts a rubber band until the release that ends it.
   */
  private boolean bMouse;
  private boolean bZoom;
  private boolean bZoomMode;
  /**
   * Corners of the rubber-band rectangle now drawn in XOR mode, kept so the next call can erase it
   * by drawing it again.
   */
  private int nXstart;
  private int nYstart;
  private int nXend;
  private int nYend;
  private Image OffscreenImage;
  private Graphics OSGraph;
  /**
   * Screen graphics fetched once with getGraphics and cached, shared by repaintData and
   * copyOffscreenImage.
   */
  private Graphics DiagramGraphic;
  /**
   * Set together with OSGraph, so drawAlarmLine can rely on it once checkOffscreenImage has
   * returned true.
   */
  private FontMetrics FMobject;

  /*
  ** Konstruktor der der Plotdisplayklasse
  */
  public PlotPanel(int pnX, int pnY, int pnWidth, int pnHeight, Color pBGColor, 
                      Color pAxisColor, PlotDiagram pBasePanel, boolean pbMouse, boolean pbZoom)
  {
    nX            = pnX;
    nY            = pnY;
    nWidth        = pnWidth;
    nHeight       = pnHeight;
    BGColor       = pBGColor;
    AxisColor     = pAxisColor; 
    BasePanel     = pBasePanel;
    bMouse        = pbMouse;
    bZoom         = pbZoom;
    bZoomMode     = false;

    setBounds(nX,nY,nWidth,nHeight);
    setFont(new Font("Arial", Font.PLAIN, 10));
    setBackground(BGColor);

		addMouseListener(this);
		addMouseMotionListener(this);

    // The image is not made here; createImage yields null while the panel is not yet displayable,
    // so creation waits for the first drawing call.
    OffscreenImage = null;
    OSGraph = null;
  }
 
  /*
  ** Panel auf dem Bildschirm aktualisieren
  */
  public synchronized void repaintData()
  {
    // getGraphics can return null before the panel is shown; nothing is drawn then, and the next
    // call tries again.
    if(DiagramGraphic==null)
    {
      DiagramGraphic = this.getGraphics();
    }
    if(DiagramGraphic!=null)
    {
      this.update(DiagramGraphic);
    }
  }

  /*
  ** Zoom ermöglichen
  */
  public void enableZoom()
  {
    bZoom = true;
  }

  /*
  ** Zoom verhindern
  */
  public void disableZoom()
  {
    bZoom = false;
  }

  /*
  ** Darstellung des Wertes auf Mausposition ermöglichen
  */
  public void enableMouseValue()
  {
    bMouse = true;
  }

  /*
  ** Verhinderung des Wertes auf Mausposition, lösche Position
  */
  public void disableMouseValue()
  {
    bMouse = false;
    // The readout is also cleared, so no stale value stays visible after the feature is switched
    // off.
    BasePanel.clearMouseValue();
  }

  /*
  **  Panel grundsätzlich löschen
  */
  public void clear()
  {
    if(checkOffscreenImage()==true)
    {
      // Wipes the whole image with the background colour, then restores the foreground colour.
      OSGraph.setColor(this.getBackground());
      OSGraph.fillRect(0,0,nWidth,nHeight);
      OSGraph.setColor(this.getForeground());
    }
  }

  /*
  **  Update Prozedur
  **  ( Ein Update bedeutet, dass nur die Zusätzlichen Daten hochgeschrieben 
  **    werden. Es findet also keine komplette neue Darstellung des Graphen statt.
  **    Löscht eigentlich normalerweise nicht den Background. Das 
  **    dies trotzdem der Fall sein kann, wenn einer der Fenster nach vorn zeigt
  **    und Panels retracet werden müssen.)
  */
  public synchronized void update(Graphics Graphic)
  {
    // Overrides the default update, which would clear the panel first; copying the finished image
    // at the origin avoids flicker.
    if(checkOffscreenImage()==true)
    {
      Graphic.drawImage(OffscreenImage,0,0,this);
    }
  }

  /*
  **  Zeichne die umschliessenden Achsen
  */
  public void drawBorders()
  {
    // Each drawing call returns silently when the image cannot be created.
    if(checkOffscreenImage()==false)
    {
      return;
    }

    OSGraph.setColor(AxisColor);
    // The last pixel row and column are nHeight-1 and nWidth-1; for a 200x100 panel the bottom
    // line lies at y=99.
    OSGraph.drawLine(0,nHeight-1,nWidth-1,nHeight-1);      // unterer Achse
    OSGraph.drawLine(0,0,nWidth-1,0);                      // obere Achse
    OSGraph.drawLine(0,0,0,nHeight-1);                     // linke  Achse
    OSGraph.drawLine(nWidth-1,0,nWidth-1,nHeight-1);       // rechte Achse
  }

  /*
  **  Zeichne die Gitterlinien (0 = senkrecht, 1 = waagerecht)
  */
  public void drawGridLine(int nDir, int nPos)
  {
    if(checkOffscreenImage()==false)
    {
      return;
    }

    OSGraph.setColor(AxisColor);
    // Direction 0 gives a dotted vertical line at x=nPos, with dots every 5 pixels from the bottom
    // (y=nHeight-2, nHeight-7, ...). Direction 1 gives a horizontal line at y=nPos with dots at
    // x=1, 6, 11, ... Any other value draws nothing.
    switch(nDir)
    {
      case 0:
        for(int i=1;i<nHeight;i+=5)
        {
          // A line with equal end points plots a single pixel.
          OSGraph.drawLine(nPos,nHeight-i-1,nPos,nHeight-i-1);
        }
        break;
      case 1:
        for(int i=1;i<nWidth;i+=5)
        {
          OSGraph.drawLine(i,nPos,i,nPos);
        }
        break;
    }
  }

  /*
  **  Zeichne die Werte / Limits Achslinie
  */
  public void drawAlarmLine(boolean bDotted, int nPos, Color Col, 
                            String szValue, boolean bUp)
  {
    int i,nUp,nDown;

    // Only rows strictly between the top and bottom borders are drawn; for height 100, nPos must
    // be 1..98.
    if(nPos<=0||nPos>=(nHeight-1)) // nicht sichtbar
    {
      return;
    }

    if(checkOffscreenImage()==false)
    {
      return;
    }

    OSGraph.setColor(Col);
    // Candidate label baselines: nPos-2 above the line and nDown below it. bUp tries above first,
    // otherwise below first. The other side is the fallback, and if neither fits no label is
    // drawn. Example with a font height of 12 and nPos 8: nUp is -4, so the label goes below with
    // baseline 18.
    nUp   = nPos-FMobject.getHeight();
    nDown = nPos+FMobject.getHeight()-2;

    if(bUp)
    {
      if(nUp>0)
      {
        OSGraph.drawString(szValue,3,nPos-2);
      }
      else
      {
        if(nDown<(nHeight-1))
        {
          OSGraph.drawString(szValue,3,nDown);
        }
      }
    }
    else
    {
      if(nDown<(nHeight-1))
      {
        OSGraph.drawString(szValue,3,nDown);
      }
      else
      {
        if(nUp>0)
        {
          OSGraph.drawString(szValue,3,nPos-2);
        }
      }
    }

    if(bDotted)
    {
      // Dashes span 6 pixels (i to i+5) every 8 pixels, leaving 2-pixel gaps: 1-6, 9-14, ...
      for(i=1;i<(nWidth-5); i+=8)
      {
        OSGraph.drawLine(i,nPos,i+5,nPos);
      }
    }
    else
    {
      // A solid line stops one pixel inside the left and right borders.
      OSGraph.drawLine(1,nPos,nWidth-2,nPos);
    }
  }

  /*
  **  Zeichne Kurve
  */
  public int drawChannel(PlotScaleY ScaleY, PlotScaleT ScaleT, long lOffset,
                         PlotData Data, Color DrawColor, boolean bLineStyle, 
                         boolean bContinue, int nLastElement)
  { 
    Color NewDrawColor;

    // -1 means nothing was drawn, and it also tells the helpers that there is no resume position.
    if((ScaleY==null)||(ScaleT==null)||(Data==null))
    {
      return -1;
    }

    if(checkOffscreenImage()==false)
    {
      return -1;
    }

    if(Data.isInitialized()==false)
    {
      return -1;
    }

    NewDrawColor = DrawColor;
    if(DrawColor==null)
    {
      // A missing colour falls back to black.
      NewDrawColor = new Color(0,0,0);
    }

    if(bLineStyle==true)
    {
      return this.drawChannelLine(ScaleY,ScaleT,lOffset,Data,NewDrawColor,bContinue,nLastElement);
    }
    else
    {
      return this.drawChannelPoint(ScaleY,ScaleT,lOffset,Data,NewDrawColor,bContinue,nLastElement);
    }
  }

  /*
  ** Event Prozeduren
  */
  public void mousePressed(MouseEvent Evt)
  {
    int nModifier;
    // These locals hide the fields of the same name.
    int nX;
    int nY;

    if(bZoom==true)
    {
      nModifier = Evt.getModifiers();
      if((nModifier & MouseEvent.BUTTON1_MASK) != 0) // linke Maustaste
      {
        nX = Evt.getX();
        nY = Evt.getY();
        // A press is accepted only strictly inside the border. drawZoomWindow with true then sets
        // bZoomMode and the start corner.
        if((nX>0)&(nX<(nWidth-1))&(nY>0)&(nY<(nHeight-1)))
        {
          drawZoomWindow(nX,nY,true);
        }
      }
      else if((nModifier & MouseEvent.BUTTON3_MASK) != 0) // rechte Maustaste
      {
        BasePanel.zoomOut(false);
      }
    }
  }

  public void mouseReleased(MouseEvent Evt)
  {
    // The second call with true erases the rectangle, ends zoom mode and may zoom. Focus goes to
    // the diagram on every release.
    if(bZoom&bZoomMode)
    {
      drawZoomWindow(Evt.getX(),Evt.getY(),true);
    }
    BasePanel.setFocus();
  }

  public void mouseEntered(MouseEvent Evt)
  {
  }

  public void mouseExited(MouseEvent Evt)
  {
    if(bMouse)
    {
      // Leaving the panel removes the value readout.
      BasePanel.clearMouseValue();
    }
  }

  public void mouseClicked(MouseEvent Evt)
  {
  }

  public void mouseMoved(MouseEvent Evt)
  {
    if(bMouse)
    {
      drawMouseValue(Evt.getX(), Evt.getY());
    }
  }

  public void mouseDragged(MouseEvent Evt)
  {
    if(bMouse)
    {
      drawMouseValue(Evt.getX(),Evt.getY());
    }

    if(bZoom&bZoomMode)
    {
      // false means drag: erase the old rectangle, draw one to the new point, stay in zoom mode.
      drawZoomWindow(Evt.getX(),Evt.getY(),false);
    }
  }

  /*
  ** Zeichnet als Linie die Kurve
  */
  private int drawChannelLine(PlotScaleY ScaleY, PlotScaleT ScaleT, long lOffset,
                              PlotData Data, Color DrawColor, boolean bContinue,
                              int nLastElement)
  { 
    long lTmax,lTmin;
    float fYmax,fYmin;
    int nFirst,nLast;
    int nPrevX,nPrevY;
    int nX,nY;
    int nIndex;
    float fData,fPrevData;
    double adData[];
    double adPrevData[];

    // The visible time window is absolute: the offset plus the scale's current range. Element slot
    // 0 holds time, for getT, and slot 1 holds the value, for getY.
    lTmax = lOffset+ScaleT.lCurMax;
    lTmin = lOffset+ScaleT.lCurMin;
    fYmax = ScaleY.fCurMax;
    fYmin = ScaleY.fCurMin;

    OSGraph.setColor(DrawColor);
    try
    {
      // wurden Daten in der Vergangenheit gefunden, diese Stelle wiederverwenden
      if((bContinue==true)&&(nLastElement!=-1))
      {
        // Resuming at the previous last element makes the new segment connect to the curve already
        // drawn.
        nFirst = nLastElement;
      }
      else
      {
        nFirst = Data.getElementByValue(lTmin,0); // immer mit vorhergehenden Element anfangen
      }
      nLast = Data.getLastPosition();

      nIndex = nFirst;
      adData = Data.getElement(nFirst);
      fData = (float)adData[1];
      nX    = ScaleT.getT((long)adData[0],lOffset);
      nY    = ScaleY.getY(fData);
      if(nFirst==nLast) // gibt nur ein Element innerhalb der Grenzen
      {
        // With a single element, only one pixel is plotted.
        OSGraph.drawLine(nX,nY,nX,nY);
      }
      else
      {
        // The loop stops after the first element at or beyond lTmax, so the curve reaches the
        // right edge, or when nLast is reached.
        while((adData[0]<lTmax)&&(nIndex!=nLast))
        {
          nPrevX    = nX;
          nPrevY    = nY;
          adPrevData= adData;
          fPrevData = fData;
          nIndex = Data.getNextPosition(nIndex);
          adData = Data.getElement(nIndex);
          fData = (float)adData[1];
          nX    = ScaleT.getT((long)adData[0],lOffset);
          nY    = ScaleY.getY(fData);
          // A segment is skipped when both ends map to the same pixel, or when both values are
          // above fYmax or both below fYmin, so it lies entirely off the value range. The previous
          // point still moves forward, so the next segment starts from the skipped point.
          if(((nX==nPrevX)&&(nY==nPrevY))          ||  // wenn beim verkleinern die Punkte eine deckung bekommen
             ((fData>fYmax)&(fPrevData>fYmax))     ||
             ((fData<fYmin)&(fPrevData<fYmin)))
          {
            continue;
          }
          OSGraph.drawLine(nPrevX,nPrevY,nX,nY);
        }
      }

      // The caller passes nLast back as nLastElement to continue from here next time.
      return nLast;
    }
    catch(NoSuchElementException ErrorException)
    {
      // A NoSuchElementException from PlotData ends drawing and returns -1, so the next call
      // searches from lTmin again.
      System.out.println("PlotPanel: drawChannelLine() "+ErrorException);
      return -1;
    }
  }
 
  /*
  ** Zeichnet als Punkt die Kurve
  */
  private int drawChannelPoint(PlotScaleY ScaleY, PlotScaleT ScaleT, long lOffset,
                               PlotData Data, Color DrawColor, boolean bContinue, 
                               int nLastElement)
  { 
    long lTmax,lTmin;
    float fYmax,fYmin;
    int nFirst,nLast;
    int nPrevX,nPrevY;
    int nX,nY;
    int nIndex;
    float fData;
    double adData[];
    boolean bNotLastElement,bLast;

    lTmax = lOffset+ScaleT.lCurMax;
    lTmin = lOffset+ScaleT.lCurMin;
    fYmax = ScaleY.fCurMax;
    fYmin = ScaleY.fCurMin;

    OSGraph.setColor(DrawColor);
    try
    {
      // wurden Daten in der Vergangenheit gefunden, diese Stelle wiederverwenden
      if((bContinue==true)&&(nLastElement!=-1))
      {
        nFirst = nLastElement;
      }
      else
      {
        nFirst = Data.getElementByValue(lTmin,0); // immer mit vorhergehenden Element anfangen
      }
      nLast = Data.getLastPosition();

      nIndex = nFirst;
      adData = Data.getElement(nFirst);
      fData = (float)adData[1];
      nX    = ScaleT.getT((long)adData[0],lOffset);
      nY    = ScaleY.getY(fData);
      if(nFirst==nLast) // gibt nur ein Element innerhalb der Grenzen
      {
        // The marker is an X made of six lines around the point, about 7x7 pixels, thickened on
        // each diagonal.
        OSGraph.drawLine(nX-3,nY-3,nX+3,nY+3);
        OSGraph.drawLine(nX-3,nY+3,nX+3,nY-3);
        OSGraph.drawLine(nX-2,nY+3,nX+3,nY-2);
        OSGraph.drawLine(nX-3,nY+2,nX+2,nY-3);
        OSGraph.drawLine(nX-3,nY-2,nX+2,nY+3);
        OSGraph.drawLine(nX-2,nY-3,nX+3,nY+2);
      }
      else
      {
        // A marker is drawn only when the point maps to a different pixel than the previous one;
        // the previous pixel starts at -1,-1.
        nPrevX = -1;
        nPrevY = -1;
        bNotLastElement = true;
        bLast = false;

        // Unlike the line variant, this test is inclusive, and only values within fYmin..fYmax get
        // a marker.
        while((adData[0]<=lTmax)&&(bNotLastElement==true))
        {
          if((nX!=nPrevX)||(nY!=nPrevY))
          {
            // sichtbar ?
            if((fData<=fYmax)&(fData>=fYmin))
            {
              OSGraph.drawLine(nX-3,nY-3,nX+3,nY+3);
              OSGraph.drawLine(nX-3,nY+3,nX+3,nY-3);
              OSGraph.drawLine(nX-2,nY+3,nX+3,nY-2);
              OSGraph.drawLine(nX-3,nY+2,nX+2,nY-3);
              OSGraph.drawLine(nX-3,nY-2,nX+2,nY+3);
              OSGraph.drawLine(nX-2,nY-3,nX+3,nY+2);
            }
          }
          nPrevX    = nX;
          nPrevY    = nY;
          nIndex = Data.getNextPosition(nIndex);
          adData = Data.getElement(nIndex);
          fData = (float)adData[1];
          nX    = ScaleT.getT((long)adData[0],lOffset);
          nY    = ScaleY.getY(fData);

          // Sinnvoll abbrechen, wenn andere Achsen schauen, ob Daten vorliegen
          if(bLast==true)
          {
            bNotLastElement = false;
          }
          if(nIndex==nLast) // letstes Element bearbeiten, um sicherzustellen, dass auch das Element abgefragt wurde
          {
            bLast = true;
          }
        }
      }

      return nLast;
    }
    catch(NoSuchElementException ErrorException)
    {
      System.out.println("PlotPanel: drawChannelPoint() "+ErrorException);
      return -1;
    }
  }

  private void drawMouseValue(int nMouseX, int nMouseY)
  {
    // wenn innerhalb des Bildbereiches liegend, dann Anzeigen
    if((nMouseX>0)&(nMouseX<(nWidth-1))&(nMouseY>0)&(nMouseY<(nHeight-1)))
    {
      BasePanel.drawMouseValue(nMouseX,nMouseY);
    }
  }

  private void drawZoomWindow(int nX, int nY, boolean bStartStop)
  {
    if(checkOffscreenImage()==false)
    {
      return;
    }

    OSGraph.setColor(AxisColor);
    // In XOR mode, drawing the same rectangle twice restores the pixels beneath it, so the old
    // rectangle is removed by redrawing it with the stored corners.
    OSGraph.setXORMode(Color.white);

    // Erst mal aktuelles Fenster wegnehmen
    if(bZoomMode)
    {
      OSGraph.drawLine(nXstart,nYstart,nXend,nYstart);
      OSGraph.drawLine(nXstart,nYstart,nXstart,nYend);
      OSGraph.drawLine(nXend,nYend,nXstart,nYend);
      OSGraph.drawLine(nXend,nYend,nXend,nYstart);
    }

    // bStartStop ist TRUE, wenn ein Klick beendendet wurde, sonst ist es
    // ein dragged kommando, dann immer neu anzeigen.
    if(bZoomMode&bStartStop)
    {
      bZoomMode = false;
      // nur zoomen, wenn das Fenster groß genug ist
      if((Math.abs(nXstart-nXend)>10)&&(Math.abs(nYstart-nYend)>10))
      {
        BasePanel.zoomIn(nXstart,nYstart,nXend,nYend,0);
      }
    }
    else
    {
      if(bStartStop)
      {
        bZoomMode = true;
        nXstart=nX;
        nYstart=nY;
      }

      // Fenstergrenzen einhalten
      if(nX<1)
      {
        nX=1;
      }
      else if(nX>(nWidth-2))
      {
        nX=nWidth-2;
      }
      if(nY<1)
      {
        nY=1;
      }
      else if(nY>(nHeight-2))
      {
        nY=nHeight-2;
      }

      // Neues Fenster anzeigen
      nXend = nX;
      nYend = nY;
      OSGraph.drawLine(nXstart,nYstart,nXend,nYstart);
      OSGraph.drawLine(nXstart,nYstart,nXstart,nYend);
      OSGraph.drawLine(nXend,nYend,nXstart,nYend);
      OSGraph.drawLine(nXend,nYend,nXend,nYstart);
    }
    // Paint mode is restored so later drawing is not XOR. The image is then copied at once,
    // because mouse events do not go through repaintData.
    OSGraph.setPaintMode();
    copyOffscreenImage();
  }

  /*
  ** erstellt Image, wenn nicht vorhanden
  */
  private boolean checkOffscreenImage()
  {
    boolean bResult = true;

    // Only the first successful call creates the image; if createImage returns null, false is
    // returned and later calls try again.
    if(OffscreenImage==null)
    {
      // The image keeps the constructor size; later bounds changes do not resize it.
      OffscreenImage = this.createImage(nWidth,nHeight);
      if(OffscreenImage!=null)
      {
        OSGraph      = OffscreenImage.getGraphics();
        FMobject      = OSGraph.getFontMetrics();
      }
      else
      {
        bResult = false;
      }
    }
    return bResult;
  }
  
  /*
  ** kopiert OffscreenImage nach normalem Graphic
  */
  private void copyOffscreenImage()
  {
    if(DiagramGraphic==null)
    {
      DiagramGraphic = this.getGraphics();
    }
    if(DiagramGraphic!=null)
    {
      DiagramGraphic.drawImage(OffscreenImage,0,0,this);
    }
  }
}

/*** ENDE ***/
