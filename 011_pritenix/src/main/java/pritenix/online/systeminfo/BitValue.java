/*
 * Shows a DataBitValue as text on a canvas, with a fixed header line "8 7 6 5 4 3 2 1" drawn above
 * the value. set stores a value and marks the canvas ready; until then it shows an error text in
 * ErrorColor. Drawing is double buffered: update builds an off-screen image on first use, clears
 * it, lets paint draw into it and copies it to the screen. A paint call with any other Graphics
 * only requests a repaint.
 */
package pritenix.online.systeminfo;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import pritenix.signalmaster.data.DataBitValue;
import pritenix.tools.string.StringFormat;

public class BitValue extends Canvas {


private final String szNOT_INITIALIZED_DEFAULT = "data not available";
private final boolean bDebug                   = false;

private Color FontColor;
private String szFontName;
private int nFontSize;
private Color ErrorColor;
private FontMetrics FMobject;
private Image OffscreenImage;
private Graphics OSGraph;
private int nWidth;
private int nHeight;
private DataBitValue Bit;
/**
 * False from construction until the first set call, even though the constructor already stores a
 * starting value in Bit.
 */
private boolean bInitialized;
private String szLabel;

 public void set ( int nValue )
   {
   Bit.setValue( nValue );
   bInitialized = true;
   repaint();
   }

 public int get()
   { return Bit.getValue(); }

 public DataBitValue getDataObject()
   { return Bit; }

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
    // Drawing happens only into the off-screen graphics; a call from elsewhere just requests a
    // repaint that comes back through update.
    if ( g != OSGraph )
      {
      repaint();
      return;
      }

    String szOutPort, szDummy;

    if ( bInitialized )
      {
      OSGraph.setColor ( FontColor );
      if ( szLabel != null )
        {
        szOutPort = szLabel + " " + Bit.byteToString();
        // Padding sized from the label length plus one for the separating space, so the header
        // lines up with the value printed after the label.
        szDummy = StringFormat.addWhiteSpaceToBegin("", szLabel.length()+1 ,' ');
        }
      else
        {
        szOutPort = Bit.byteToString();
        szDummy = "";
        }
      }
    else
      {
      OSGraph.setColor ( ErrorColor );
      szOutPort = szNOT_INITIALIZED_DEFAULT;
      szDummy = "";
      }
    int nXmiddle = nWidth / 2;
    // Centers the text on the quarter-width point, not the middle: width 200 and text width 80
    // give 50 - 40 = 10. The header reuses this x.
    int nX = nXmiddle / 2 - FMobject.stringWidth ( szOutPort ) / 2;
    // The header sits one font height plus 4 pixels above the value line, which is drawn 2 pixels
    // above the bottom edge.
    int nY = nHeight - FMobject.getHeight() - 4;
    OSGraph.drawString ( szDummy + "8 7 6 5 4 3 2 1", nX, nY );
    nY = nHeight - 2;
    OSGraph.drawString ( szOutPort, nX, nY );
    }


  BitValue (  Color BackgroundColor,
               Color FontColor,
               String szFontName,
               int nFontSize,
               Color ErrorColor,
               String szLabel,
               int nValue )
    {
    this.FontColor = FontColor;
    this.szFontName = szFontName;
    this.nFontSize = nFontSize;
    this.ErrorColor = ErrorColor;
    OffscreenImage = null;
    OSGraph = null;
    setFont ( new Font ( szFontName, 0, nFontSize ) );
    setBackground ( BackgroundColor );
    Bit = new DataBitValue ( nValue );
    bInitialized = false;
    if ( szLabel == null || szLabel.equals ("") )
      this.szLabel = null;
    else
      this.szLabel = szLabel;
    }

  private void createOffScreenImage()
    {
    // Size is read only on the first call, so a later resize keeps the first image and its
    // dimensions.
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
