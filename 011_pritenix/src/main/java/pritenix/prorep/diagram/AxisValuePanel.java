package pritenix.prorep.diagram;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

import pritenix.numeric.NumberFormator;
import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.TimeFormat;

/**
 * Draws the value labels of one axis beside the ticks of an AxisTickPanel. Bounds are Float on any
 * axis, or TimeFormat on the x axis only. Labels are interpolated over the partner's tick
 * positions.
 */
public class AxisValuePanel extends JPanel
{
	static final long serialVersionUID     = -4223764090757483492L;
  protected int nAxisType;
  protected Point Offset;                // Verschiebung des Nullpunkt
  protected AxisTickPanel AxisPartner;  // korrespondierende Achse
  protected Object MinValue, MaxValue;

  protected AxisScaling ExternalScaling;
	protected NumberFormator NumericFormator;


	/**
	 * Standardkonstruktor, Korrespondierende <code>AxisTicksPanel</code> und <code>NumberFormator</code>
	 * muß angegeben werden. Der Parameter darf nicht <code>null</code> sein.
	 *
	 */
	public AxisValuePanel( int nType, AxisTickPanel Partner, NumberFormator NumForm )
		throws NullPointerException
	{
		// Init must run first. It sets AxisPartner to null and the bounds to Float 0 and 10, which
		// updatePrefWidth below reads. The assignments after it replace the null partner.
		Init();
		if( Partner == null ) throw new NullPointerException( "AxisValuePanel.init(): AxisTicksPanel null" );
		if( NumForm == null ) throw new NullPointerException( "AxisValuePanel.init(): NumberFormator null" );
		AxisPartner      = Partner;
		NumericFormator  = NumForm;
    if( nType == AXIS_X || nType == OAXIS_Y || nType == AXIS_Y )
    	nAxisType = nType;
    else
    	throw new IllegalArgumentException( "AxisValuePanel.init(): invalid axis" );
    setOpaque( false );
    // Needs nAxisType, AxisPartner and NumericFormator already set, because y axes read the
    // partner's tick positions here. For the x axis it changes nothing.
    updatePrefWidth(); // default if Min/Max not set
	}

  /**
   * Übernimmt zusätzlich die Grenzen der Achsenskalierung (minimaler und maximaler Wert),
   * damit kann auf Änderungen der Grenzen reagiert werden.
   */
  public void SetScaling( AxisScaling ExtScale )
  {
    // null detaches the scaling and keeps the current bounds.
    ExternalScaling  = ExtScale;
    if( ExternalScaling != null )
      SetAxisBounds( ExternalScaling.GetMinValue(), ExternalScaling.GetMaxValue() );
  }
  
  /**
   * Übernimmt <code>MinObj</code> und <code>MaxObj</code> als untere und obere Grenze der Achse.
   * Sie müssen von gleichem Typ, entweder Float oder TimeFormat sein, oder die übergebene Exception
   * wird ausgelöst.
   *
   * @param MinObj Float oder TimeFormat, der kleinste Wert der Achse.
   * @param MaxObj Float oder TimeFormat, der größte Wert der Achse.
   */
  public void SetAxisBounds( Object MinObj, Object MaxObj )
    throws NullPointerException, IllegalArgumentException
  {
    // Both bounds must be non-null and of one type. A Float paired with a TimeFormat, in either
    // order, is rejected.
    if( ( MinObj == null ) || ( MaxObj == null ) )
      throw new NullPointerException( "AxisValuePanel.SetAxisBounds(): parameter null." );
    if( MinObj instanceof Float )
    {
      if( MaxObj instanceof Float )
      {
        MinValue  = MinObj;
        MaxValue  = MaxObj;
      }
      else
        throw new IllegalArgumentException( "AxisValuePanel.SetAxisBounds(): type mismatch." );
    }
    else if( ( MinObj instanceof TimeFormat ) && ( nAxisType == AXIS_X ) )
    {
      if( MaxObj instanceof TimeFormat )
      {
        MinValue  = MinObj;
        MaxValue  = MaxObj;
      }
      else
      {
        throw new IllegalArgumentException( "AxisValuePanel.SetAxisBounds(): type mismatch." );
      }        
    }
    else
      throw new IllegalArgumentException( "AxisValuePanel.SetAxisBounds(): invalid types." );
    // For y axes updatePrefWidth casts both bounds to Float, which is why TimeFormat bounds are
    // accepted only on the x axis.
    updatePrefWidth();
  }


	public void paint( Graphics Gra )
	{
    // getLocationOnScreen, used by GetOffset, throws IllegalComponentStateException while the
    // component is not showing, so nothing is painted until the panel is on screen.
    if( IsValuePanelPaited() )
    {
      if( ExternalScaling != null ) // max/min kann sich geändert haben
      {
        // The external scaling may have changed since the last paint, so the bounds are read
        // again. This can also enlarge the preferred width and send a resize event.
        SetAxisBounds( ExternalScaling.GetMinValue(), ExternalScaling.GetMaxValue() );
      }

      // Offset must be current before PaintValues or PaintTimeValues translate by it.
      GetOffset();

      if( MinValue instanceof Float )
		    PaintValues( Gra );
      else if( nAxisType == AXIS_X )
        PaintTimeValues( Gra );
    }
	}

  /**
   * Liefert die bevorzugte Größe, bei y-Achsen mit der berechneten Breite der Beschriftung.
   */
  public Dimension getPreferredSize()
  {
    Dimension prefSize  = super.getPreferredSize();
    switch( nAxisType )
    {
      case OAXIS_Y:
      case AXIS_Y :
      {
        prefSize.width  = nPreferredWidth;
      }
    } 
    return prefSize;
  }
  
  /**
   * Gibt den Abstand an der dem in der korrespondierenden Achsenskala übersteht, ist gut,
   * um die Position des Komponentenpanels zu korrigieren 
   */
  public int getOversize()
  {
    // Half the width of the last label. On the x axis that label is centred on the last tick, so
    // this much sticks out past the end of the tick axis. Always 0 for y axes.
    int nOversize = 0;
    if( nAxisType == AXIS_X )
    {
      String szValue;
      FontRenderContext FntRndCtxt;
      Rectangle2D StrBound;
      int nStepCount  = 0;
      
      if( ExternalScaling != null )
      {
        SetAxisBounds( ExternalScaling.GetMinValue(), ExternalScaling.GetMaxValue() );
        nStepCount    = ExternalScaling.GetSteps();
      }
      else
        nStepCount    = AxisPartner.GetTickPositions().length - 1;
    
      if( MinValue instanceof Float )
      {
        float fValue;
        fValue    = ( ( Float )MaxValue ).floatValue();
        szValue   = NumericFormator.GetFormattedString( fValue );
        // Measured with an identity transform and no antialiasing, since no Graphics is available
        // here.
        FntRndCtxt  = new FontRenderContext( null, false, false );
        StrBound    = getFont().getStringBounds( szValue, FntRndCtxt );
        nOversize   = ( int )Math.ceil( StrBound.getWidth() / 2 );
      }
      else if( MinValue instanceof TimeFormat )
      {
        TimeFormat MinTime   = ( TimeFormat )MinValue;
        TimeFormat MaxTime   = ( TimeFormat )MaxValue;
        double dMinValue  = MinTime.GetHsTick() + MinTime.GetHsTickRest();
        double dMaxValue  = MaxTime.GetHsTick() + MaxTime.GetHsTickRest();
        // The tick span per step divided by 100 gives the step in seconds that GetTimeAxisString
        // expects. Example: a span of 360000 over 10 steps is 360 s, which selects the full time
        // string.
        double dDiff  = ( dMaxValue - dMinValue ) / nStepCount / 100;

        // The maximum is measured because it is the last label, the one that sticks out.
        szValue   = GetTimeAxisString( dDiff, MaxTime );
        FntRndCtxt  = new FontRenderContext( null, false, false );
        StrBound    = getFont().getStringBounds( szValue, FntRndCtxt );
        nOversize = ( int )Math.ceil( StrBound.getWidth() / 2 );
      }
    }    
    return nOversize;
  }
  
  /**
   * Setzt den <code>NumberFormator</code> für die Achswerte und berechnet die
   * bevorzugte Breite neu.
   *
   * @param NumForm Formatierer der Achswerte, darf nicht <code>null</code> sein
   */
  public void SetNumberFormator( NumberFormator NumForm )
  {
    if( NumForm == null )
      throw new NullPointerException( "AxisValuePanel.SetNumberFormator(): number formator null." );
    NumericFormator  = NumForm;
    updatePrefWidth();
  }
          
  protected boolean IsValuePanelPaited()
  {
     return isShowing();
  }

	/**
	 * Liefert die absolute Position der angegebenen Componente.
	 *
	 * @return Position auf dem Bildschirm
	 */
	protected Point GetLocation( Component Comp )
	{
		return Comp.getLocationOnScreen();
	}

	/**
	 * Trägt die Achswerte in die Ticks ein.
	 */
	protected void PaintValues( Graphics Gra )
	{
		float fValue;
		String szValue;
		Rectangle TextPos;
		double dMinValue, dMaxValue, dRatio;
    boolean bLogMode = false;

	  Gra.setColor( Color.black );
    // Going through Float.toString keeps the decimal value as shown, so 0.1f becomes 0.1 rather
    // than 0.10000000149011612 and the interpolated labels stay round.
    dMinValue = new Double( ( ( Float )MinValue ).toString() ).doubleValue();
    dMaxValue = new Double( ( ( Float )MaxValue ).toString() ).doubleValue();

    if( ExternalScaling != null )
      bLogMode = ExternalScaling.GetLogMode();

  	// Tick positions are relative to the partner axis, and this shift maps them into this panel.
  	// It is undone at the end so it does not stay on the Graphics.
  	Gra.translate( Offset.x, Offset.y );

		int[] anLines  = AxisPartner.GetTickPositions();
    int nStepCount = anLines.length - 1;

    if( !bLogMode ) // linear
    {
      for( int nIndex = 0; nIndex < anLines.length; nIndex++ )
      {
        dRatio    = ( double )nIndex / nStepCount;
        // Linear interpolation between the bounds. Example: bounds 0 and 10 with 5 ticks give 0,
        // 2.5, 5, 7.5, 10.
        fValue    = ( float )( dMinValue + dRatio * ( dMaxValue - dMinValue ) );
        szValue   = NumericFormator.GetFormattedString( fValue );
        TextPos   = CalculateTextPoint( Gra, szValue, anLines[ nIndex ] );
        int nTextSize = ( nAxisType == AXIS_X )? TextPos.width : TextPos.height;
        int nTextGap  = ( nAxisType == AXIS_X )? 2 : 0;
        int nDiagramSize = anLines[ anLines.length - 1 ] - anLines[ 0 ];
        int nDiff = nDiagramSize / ( anLines.length - 1 );
        if( nDiff < 1 ) nDiff = 1;
        // Number of tick intervals one label needs. Example: a 40 px label plus a 2 px gap with
        // ticks 20 px apart gives 42 / 20 + 1 = 3, so every third tick is labelled. Ticks closer
        // than a pixel keep nDiff at 1, avoiding division by zero. The second to last tick is
        // skipped so it does not crowd the last one. The last tick is always labelled, and with
        // factor 1 every tick is.
        int nGapFactor = ( nTextSize + nTextGap ) / nDiff + 1;
        
        // nur beschriften, wenn genug Platz ist und es
        // nicht die vorletzte Beschriftung ist (Grid).
        if( ( nIndex % nGapFactor == 0 && nIndex != anLines.length - 2 ) || ( nGapFactor == 1 ) )          
          Gra.drawString( szValue, TextPos.x, TextPos.y );
        else if( nIndex == anLines.length - 1 ) // jeden Fall beschriften (Gesamtwert)
          Gra.drawString( szValue, TextPos.x, TextPos.y );
      }
    }
    else // logarithmisch
    {
      for( int nIndex = 0; nIndex < anLines.length; nIndex++ )
      {
        // Each tick is one decade above the previous one, starting at the minimum: 0.1 gives 0.1,
        // 1, 10, 100. The maximum does not enter these labels.
        fValue    = ( float )( dMinValue * Math.pow( 10, nIndex ) );
        szValue   = NumericFormator.GetFormattedString( fValue );
        TextPos   = CalculateTextPoint( Gra, szValue, anLines[ nIndex ] );
        int nDiagramWidth = anLines[ anLines.length - 1 ] - anLines[ 0 ];
        int nDiff = nDiagramWidth / ( anLines.length - 1 );
        if( nDiff < 1 ) nDiff = 1;
        int nGapFactor = ( TextPos.width + 2 ) / nDiff + 1;
        // nur beschriften, wenn genug Platz ist und es
        // nicht die vorletzte Beschriftung ist (Grid).
        if( ( nIndex % nGapFactor == 0 && nIndex != anLines.length - 2 ) || ( nGapFactor == 1 ) )          
          Gra.drawString( szValue, TextPos.x, TextPos.y );
        else if( nIndex == anLines.length - 1 ) // jeden Fall beschriften (Gesamtwert)
          Gra.drawString( szValue, TextPos.x, TextPos.y );          
      }
    }

    Gra.translate( -Offset.x, -Offset.y );

	}

  /**
   * Entspr. PaintValues(), berücksichtigt jedoch <code>TimeFormat</code>-Objekte.
   */
	protected void PaintTimeValues( Graphics Gra )
	{
		TimeFormat TimeValue;
    TimeFormat MinTime, MaxTime;
		Rectangle TextPos;
		double dMinValue, dMaxValue, dRatio, dValue;
		String szValue;

	  Gra.setColor( Color.black );
    MinTime   = ( TimeFormat )MinValue;
    MaxTime   = ( TimeFormat )MaxValue;
    dMinValue  = MinTime.GetHsTick() + MinTime.GetHsTickRest();
    dMaxValue  = MaxTime.GetHsTick() + MaxTime.GetHsTickRest();

  	Gra.translate( Offset.x, Offset.y );

		int[] anLines  = AxisPartner.GetTickPositions();
    int nStepCount = anLines.length - 1;
    double dDiff  = ( dMaxValue - dMinValue ) / nStepCount / 100;

		for( int nIndex = 0; nIndex < anLines.length; nIndex++ )
		{
      dRatio  = ( double )nIndex / nStepCount;
      dValue  = ( dMinValue + dRatio * ( dMaxValue - dMinValue ) );
      TimeValue  = new TimeFormat();
      // The integer part is set as whole ticks. The fractional tick divided by 100 is added as
      // seconds, so 1234.5 gives tick 1234 plus 0.005 s.
      TimeValue.SetHsTick( ( long )dValue );
      TimeValue.AddSecond( ( dValue - ( long )dValue ) / 100 );
      szValue  = GetTimeAxisString( dDiff, TimeValue );

			TextPos  = CalculateTextPoint( Gra, szValue, anLines[ nIndex ] );
      int nDiagramWidth = anLines[ anLines.length - 1 ] - anLines[ 0 ];
      int nDiff = nDiagramWidth / ( anLines.length - 1 );
      if( nDiff < 1 ) nDiff = 1;
      int nGapFactor = ( TextPos.width + 2 ) / nDiff + 1;
      // nur beschriften, wenn genug Platz ist und es
      // nicht die vorletzte Beschriftung ist (Grid).
      if( ( nIndex % nGapFactor == 0 && nIndex != anLines.length - 2 ) || ( nGapFactor == 1 ) )
        Gra.drawString( szValue, TextPos.x, TextPos.y );
      else if( nIndex == anLines.length - 1 ) // jeden Fall beschriften (Gesamtwert)
        Gra.drawString( szValue, TextPos.x, TextPos.y );          

		}

    Gra.translate( -Offset.x , -Offset.y );
	}

	/**
	 * Liefert den Text des Zeitwerts, das Format wird anhand der Schrittweite
   * (in Sekunden) zwischen zwei Achswerten bestimmt.
	 */
  protected String GetTimeAxisString( double dDiffTime, TimeFormat TimeValue )
  {
    // The format coarsens as the step grows: 90 s per step uses the full time string, 2 s drops
    // the hour. The substring calls need GetTimeString to return at least five characters.
    String szReturn = "";

    if( dDiffTime >= 86400 ) // mehr als Tagesweite
      szReturn = TimeValue.GetLocaleDateString();
    else if( dDiffTime >= 3600 ) // mehr als Stundenweite
      szReturn = TimeValue.GetTimeString().substring( 0, 5 );
    else if( dDiffTime >= 60 ) // mehr als Minutenweite
      szReturn = TimeValue.GetTimeString();
    else if( dDiffTime >= 1 ) // mehr als Sekundenweite, Stunde wird ausgeblendet
      szReturn = TimeValue.GetTimeString().substring( 3 );
    else if( dDiffTime >= 0.1 ) // mehr als 0.1 s Weite
      szReturn = TimeValue.GetSekString( 1 );
    else if( dDiffTime >= 0.01 ) //  mehr als 0.01 s Weite
      szReturn = TimeValue.GetSekString( 2 );
    else if( dDiffTime >= 0.001 ) //  mehr als 0.001 s Weite
      szReturn = TimeValue.GetSekString( 3 );
    else  // weniger als 0.001 s Weite
      szReturn = SmallTimeFormat.GetFormattedString( TimeValue.GetSecond() );

    return szReturn;
  }

	protected Rectangle CalculateTextPoint( Graphics Gra, String szText, int nPixel )
	{
    Rectangle TextPoint = null;
		FontRenderContext FntRndCtxt = ( ( Graphics2D )Gra ).getFontRenderContext();

    // The visual bounds start above the baseline at a negative y, so its absolute value is the
    // text height above the baseline.
    Rectangle2D TextBounds = Gra.getFont().createGlyphVector( FntRndCtxt, szText ).getVisualBounds();
    int nTextWidth  = ( int )TextBounds.getWidth();
    int nTextHeight  = ( int )Math.abs( TextBounds.getY() );

    // The returned x and y are the drawString baseline, and width and height feed the gap factor.
    // The constructor rejects other types, so TextPoint is never returned null.
    switch( nAxisType )
    {
      case AXIS_X:  // get centered position
      {
        nTextHeight = Gra.getFontMetrics().getAscent();
        TextPoint = new Rectangle( nPixel - ( nTextWidth / 2 ), nTextHeight,
                                   nTextWidth, nTextHeight );
        break;
      }
      case OAXIS_Y: // get centered position to the left of tick
      {
        // Tick pixels count upwards from the partner's bottom row, hence the negated nPixel.
        // Adding half the height centres the text on the tick, ending at Offset.x.
        TextPoint = new Rectangle( -nTextWidth, -nPixel + ( nTextHeight / 2 ),
                                   nTextWidth, nTextHeight );
        // Painting can enlarge the preferred size. The 5 px is the same right margin that
        // updatePrefWidth adds.
        if( nTextWidth > getWidth() - 5 ) // Abstand nach rechts
          setPreferredSize( new Dimension( nTextWidth + 5, getHeight() ) );
        break;
      }
      case AXIS_Y:  // get centered positioned to the right of tick
      {
        TextPoint = new Rectangle( 0, -nPixel + ( nTextHeight / 2 ),
                                   nTextWidth, nTextHeight );
        if( nTextWidth > getWidth() - 5 ) // Abstand nach rechts
          setPreferredSize( new Dimension( nTextWidth + 5, getHeight() ) );
        break;
      }
    }

		return TextPoint;
	}

	private void Init()
	{
    Offset        = new Point( 0, 0 );
    AxisPartner   = null;
    MinValue      = new Float( 0 );
    MaxValue      = new Float( 10 );
	}

  private void GetOffset()
  {
    switch( nAxisType )
    {
      case AXIS_X:
      {
        // Screen positions are compared so the partner need not share this panel's parent.
        Offset.x = GetLocation( AxisPartner ).x - GetLocation( this ).x;
        Offset.y = 0;
        break;
      }
      case OAXIS_Y:
      {
        Offset.x = getSize().width - 2; // "besseres" visuelle Trennung
        // The origin is the partner's bottom pixel row, expressed in this panel's coordinates.
        Offset.y = GetLocation( AxisPartner ).y - GetLocation( this ).y
                 + ( AxisPartner.getSize().height - 1 );
        break;
      }
      case AXIS_Y:
      {
        Offset.x = 2; // "besseres" visuelle Trennung
        Offset.y = GetLocation( AxisPartner ).y - GetLocation( this ).y
                 + ( AxisPartner.getSize().height - 1 );
        break;
      }
    }
  }
  
  /**
   * Berechnet bei y-Achsen die bevorzugte Breite aus der breitesten Beschriftung
   * und meldet eine Größenänderung.
   */
  private void updatePrefWidth()
  {
    int nPrevWidth        = nPreferredWidth;
    int nWidth;
    String szValue;
    FontRenderContext FntRndCtxt;
    Rectangle2D StrBound;

		switch( nAxisType )
		{
			case OAXIS_Y:
      case AXIS_Y:
			{
        double dMinValue, dMaxValue, dRatio;
        float fValue;
        
        dMinValue  = new Double( ( ( Float )MinValue ).toString() ).doubleValue();
        dMaxValue  = new Double( ( ( Float )MaxValue ).toString() ).doubleValue();
        int[] anLines  = AxisPartner.GetTickPositions();

        for( int nIndex = 0; nIndex < anLines.length; nIndex++ )
        {
          dRatio    = ( double )nIndex / ( anLines.length - 1 );
          fValue    = ( float )( dMinValue + dRatio * ( dMaxValue - dMinValue ) );
          szValue   = NumericFormator.GetFormattedString( fValue );
          FntRndCtxt  = new FontRenderContext( null, false, false );
          StrBound    = getFont().getStringBounds( szValue, FntRndCtxt );
          nWidth = ( int )StrBound.getWidth() + 5;
          // The width only ever grows. A narrower set of labels leaves the previous width in
          // place.
          if( nWidth > nPreferredWidth )
            nPreferredWidth = nWidth;
        }// for
 			  break;
			}
		}
    // A resize event is sent only when the width actually changed.
    if( nPrevWidth != nPreferredWidth )
      dispatchEvent( new ComponentEvent( this, ComponentEvent.COMPONENT_RESIZED ) );
  }

	/**
	 * Konstanten
	 */
  private final static int AXIS_X    = 0;
  private final static int OAXIS_Y    = 1;
  private final static int AXIS_Y    = 2;

	private final static NumberFormator SmallTimeFormat = new NumberFormator( 1, 6 );

    /**
     * Field initializers run before the constructor body, so the first updatePrefWidth starts from
     * 0.
     */
    private int nPreferredWidth	  = 0;
}
; // class AxisValuePanel
