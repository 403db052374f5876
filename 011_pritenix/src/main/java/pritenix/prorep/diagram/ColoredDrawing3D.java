package pritenix.prorep.diagram;

import pritenix.prorep.display.ColorScaleBar;
import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.tools.ColorSpectrum;
import pritenix.tools.language.LanguageManager;

/**
 * Base for 3D diagrams. DrawingData holds one curve per row, and the cursor line's x values stand
 * for all rows. ColorBar is never assigned here, so subclasses must set it before SetLanguage is
 * called.
 */
public abstract class ColoredDrawing3D extends DrawingArea
{
	static final long serialVersionUID     = 3803440913657442728L;
  protected ColorSpectrum ColSpect;
  protected ColorScaleBar ColorBar;




  public ColoredDrawing3D( AxisTickPanel TicksX, AxisTickPanel TicksY, AxisScaling ScaleX, AxisScaling ScaleY )
    throws NullPointerException
  {
    // All four arguments are checked before super.Init, so a null argument throws before any field
    // is set.
    if( TicksX == null )
      throw new NullPointerException( "x-axis ticks null." );
    if( TicksY == null )
      throw new NullPointerException( "y-axis ticks null." );
    if( ScaleX == null )
      throw new NullPointerException( "x-axis scaling null." );
    if( ScaleY == null )
      throw new NullPointerException( "y-axis scaling null." );

    super.Init();
    AxisTicksX = TicksX;
    AxisTicksY = TicksY;
    AxisScalingX  = ScaleX;
    AxisScalingY1  = ScaleY;

    addMouseListener( this );
    addMouseMotionListener( this );
    addKeyListener( this );
  }


  /**
   * 3D-Diagramme können keine Maxwerte verarbeiten, wird ignoriert.
   */
  public void SetMaxCursor( int nPeaks )
  {
  }


  public ColorScaleBar GetColorBar()
  {
    return ColorBar;
  }



  /**
   * Setzt die Oberflächentexte auf die Sprache, die mittels <code>LanguageManager</code>
   * geliefert wird.
   */
  public void SetLanguage( LanguageManager LangMan )
  {
    super.SetLanguage( LangMan );

    // When this throws on a null manager, super.SetLanguage has already run.
    if( LangMan == null )
      throw new NullPointerException();
    ColorBar.setToolTipText( LangMan.GetText( "Text Press Mouse", "Press right mouse button for menu" ) );
    // Indices 1 to 8 address ColorBar's menu items by position and must follow their order.
    ColorBar.SetMenuItemText( ColorScaleBar.MI_DISTORTION,
                              LangMan.GetText( "MI Color Distortion", "color distortion" ) );
    ColorBar.SetMenuItemText( ColorScaleBar.MI_DISTORTION_VALUE,
                              LangMan.GetText( "MI Distortion Factor", "distortion factor" ) );
    ColorBar.SetMenuItemText( ColorScaleBar.MI_HORIZ_ORIENTATION,
                              LangMan.GetText( "MI Horizontal", "horizontal" ) );
    ColorBar.SetMenuItemText( ColorScaleBar.MI_VERTI_ORIENTATION,
                              LangMan.GetText( "MI Vertical", "vertical" ) );
    ColorBar.SetMenuItemText( ColorScaleBar.MI_MOVE_TOP_LEFT,
                              LangMan.GetText( "MI Top Left", "top-left" ) );
    ColorBar.SetMenuItemText( ColorScaleBar.MI_MOVE_TOP_RIGHT,
                              LangMan.GetText( "MI Top Right", "top-right" ) );
    ColorBar.SetMenuItemText( ColorScaleBar.MI_MOVE_BOTTOM_LEFT,
                              LangMan.GetText( "MI Bottom Left", "bottom-left" ) );
    ColorBar.SetMenuItemText( ColorScaleBar.MI_MOVE_BOTTOM_RIGHT,
                              LangMan.GetText( "MI Bottom Right", "bottom-right" ) );
    ColorBar.SetColorDepthDialogTexts( LangMan.GetText( "Choose Color Depth Text", "Distortion depth" ),
                                       LangMan.GetText( "Choose Color Depth Title", "Choose distortion depth" ) );

  }




  // Hilfen für TicksCursorEvent-Zeug
  protected int GetLineCount()
  {
    return DrawingData.length;
  }

  protected int GetFileCount()
  {
    return 1; // 3D-Diagramme haben nur einen "Eingang"
  }

  protected int GetDataCount( int nLineIndex )
  {
    // -1 marks a line index outside DrawingData.
    int nDataCount = -1;
    if( ( nLineIndex >= 0 ) && ( nLineIndex < DrawingData.length ) )
      nDataCount   =  DrawingData[ nLineIndex ].GetValuesY().length;
    return nDataCount;
  }

  /**
   * 3D-Diagramme haben als Daten ein Array von eindimensionalen Kurven, daher ist
   * die Prüfung ob der Index außerhalb des Bereichs ist nicht möglich, also wird er nicht
   * in irgendeiner Weise behandelt, die Fehlerbehebung ist den aufrufenden Methoden überlassen.
   */
  protected int CheckIndexAtLine( int nLineIndex, int nIndex )
  {
    // The index is returned unchecked, and callers handle values out of range.
    return nIndex;
  }

  /**
   * Für 3D-Diagramme nicht sinnvoll, wird ignoriert.
   */
  protected int GetLineAtPixelX( int nLineIndex, int nPixelX, int nDirection )
  {
    return nLineIndex;
  }

  /**
   * Liefert den X-Wert an der Stelle <code>nCursorPos</code> der aktuell selektierten Zeile, 
   * bei 3D-Diagrammen sind alle Zeilen identisch. Den X-Wert liefert die Datenlinie an der
   * Stelle <code>nCursorDataLine</code>. 
   * 
   * @return X-Wert, oder <code>Float.NaN</code> ohne Cursor bzw. außerhalb des Bereichs
   */
  protected float GetCursorValueX( int nCursorPos )
  {
    float fXvalue = Float.NaN;
    
    if( bCursorMode )
    {
      // NaN without cursor mode, or when nCursorDataLine or nCursorPos lies outside the arrays.
      // This line's x values must be a float[], or the cast fails.
      try
      {
        float[] afXDaten = ( float[] )DrawingData[ nCursorDataLine ].GetValuesX();
        fXvalue         =  afXDaten[ nCursorPos ];
      }
      catch( ArrayIndexOutOfBoundsException Exc ){}
    }
    return fXvalue;    
  }
}
; // class ColoredDrawing3D
