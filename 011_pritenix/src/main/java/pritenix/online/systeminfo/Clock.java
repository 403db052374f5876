/*
 * Shows a time string, optionally prefixed by a label, centered on a canvas. When no time is held,
 * it shows an error text in ErrorColor instead. The constructor and set accept only a non-empty
 * string, and resetTime returns to the no-time state. Drawing is double buffered: update builds
 * the off-screen image once, clears it and has paint draw there before copying it to the screen.
 */
package pritenix.online.systeminfo;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class Clock extends Canvas {


private final String szNO_TIME_AVAILABLE_DEFAULT = "time not available";
private final boolean bDebug                     = false;

private Color FontColor;
private String szFontName;
private int nFontSize;
private Color ErrorColor;
private FontMetrics FMobject;
private Image OffscreenImage;
private Graphics OSGraph;
private int nWidth;
private int nHeight;
private String szLabel;
private String szTime;
/**
 * True whenever szTime is null, so get and toString return null in that state.
 */
private boolean bNoTime;


 public void resetTime()
   {
   bNoTime = true;
   szTime = null;
   repaint();
   }

 public String get()
   { return szTime; }

public String toString()
  { return szTime; }


 public void set ( String szTime )
   {
   // A null or empty argument is ignored, keeping the time already shown rather than clearing it;
   // resetTime is what clears it.
   if ( szTime != null && !szTime.equals("") )
    {
    bNoTime = false;
    this.szTime = szTime;
    repaint();
    }
   }

 public void update ( Graphics g )
    {
    createOffScreenImage();
    OSGraph.setColor ( getBackground() );
    OSGraph.fillRect ( 0, 0, nWidth, nHeight );
    OSGraph.setColor ( getForeground() );
    paint ( OSGraph );
    g.drawImage (  OffscreenImage, 0, 0, this );
    }


  public void paint ( Graphics g )
    {
    // Only the off-screen graphics are drawn to; a call from any other source just requests a
    // repaint, which routes back through update.
    if ( g != OSGraph )
      {
      repaint();
      return;
      }

    String szOut;
    if ( bNoTime )
      {
      g.setColor ( ErrorColor );
      szOut = szNO_TIME_AVAILABLE_DEFAULT;
      }
    else
      {
      g.setColor ( FontColor );
      if ( szLabel != null )
        szOut = szLabel + " " + szTime;
      else
        szOut = szTime;
      }
    // Centers horizontally: width 120 and text width 60 give 60 - 30 = 30. The baseline sits 2
    // pixels above the bottom edge.
    int nX = nWidth / 2 - FMobject.stringWidth ( szOut ) / 2;
    int nY = nHeight - 2;
    g.drawString ( szOut, nX, nY );
    }


  Clock (  Color BackgroundColor,
               Color FontColor,
               String szFontName,
               int nFontSize,
               Color ErrorColor,
               String szLabel,
               String szTime )
    {
    this.FontColor = FontColor;
    this.szFontName = szFontName;
    this.nFontSize = nFontSize;
    this.ErrorColor = ErrorColor;
    OffscreenImage = null;
    OSGraph = null;
    setFont ( new Font ( szFontName, 0, nFontSize ) );
    setBackground ( BackgroundColor );

    if ( szLabel == null || szLabel.equals ("") )
      this.szLabel = null;
    else
      this.szLabel = szLabel;

    if ( szTime == null || szTime.equals("") )
      {
      bNoTime = true;
      this.szTime = null;
      }
    else
      {
      bNoTime = false;
      this.szTime = szTime;
      }
    }

  private void createOffScreenImage()
    {
    // Width and height are taken only once, so the buffer keeps its first size.
    if ( OffscreenImage == null )
      {
      nWidth  = getSize().width;
      nHeight = getSize().height;
      OffscreenImage = createImage ( nWidth, nHeight );
      if ( OSGraph != null ) OSGraph.dispose();
      OSGraph = OffscreenImage.getGraphics();
      FMobject = OSGraph.getFontMetrics();
      }
    }


  }
