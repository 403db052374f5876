package pritenix.online.islmeter;

import java.awt.Color;

/**
 *  Diese Klasse enthält allgemeine Datenfelder für die Instanz Meter
 */
public class MeterData implements Cloneable
{
  //--------
  // Anzeige-Optionen
  //--------
  public boolean bShowHeader;
  public boolean bShowAnalog; // Variablen für die Grundgraphiken
  public boolean bShowDigital;
  
  public boolean bUseAlarmHeaderBackground;

  //----
  // Verschiedene Blockfarben
  //----
  public  Color HeaderBGColor;
  public Color  HeaderFGColor;
  public Color  AnalogBGColor;
  public Color  AnalogFGColor;
  public Color  DigitalBGColor;
  public Color  DigitalFGColor;
  public Color  ErrorColor;
  public Color  NeedleColor;
  public Color  ScaleColor; // Linienfarbe
  public Color  HighAlarmColor;
  public Color  HighWarningColor;
  public Color  LowAlarmColor;
  public Color  LowWarningColor;

 //--------
 // Standard-Farbwerte
 //--------
 private final Color HEADER_BG_COLOR_DEFAULT          = new Color(  5, 85,180 );
 private final Color HEADER_FG_COLOR_DEFAULT          = new Color(255,255,255 );
 private final Color ANALOG_BG_COLOR_DEFAULT     			= new Color(255,255,255);
 private final Color ANALOG_FG_COLOR_DEFAULT            = new Color(  0,  0,  0  );
 private final Color DIGITAL_BG_COLOR_DEFAULT 	        = new Color(255,255,255 );
 private final Color DIGITAL_FG_COLOR_DEFAULT 		    = new Color(0,       0,  0 );
 private final Color ERROR_COLOR_DEFAULT               	= new Color(255,       0,   0 );
 private final Color NEEDLE_COLOR_DEFAULT               = new Color(0,0,0);
 private final Color SCALE_COLOR_DEFAULT                = new Color(190,250, 160);
 private final Color HIGH_ALARM_COLOR_DEFAULT			  = new Color(255, 172, 172);
 private final Color HIGH_WARNING_COLOR_DEFAULT         = new Color(252, 196, 133 );
 private final Color LOW_ALARM_COLOR_DEFAULT            = new Color(106, 181, 255);
 private final Color LOW_WARNING_COLOR_DEFAULT          = new Color(150, 255, 255);


  /**
   *  Liefert die Kopf-Farbe bei nicht anliegender Aktion ("normal").
   *
   *  @return Das Objekt des Typs "Color".
   */
  public Color getHeaderBGColor()
  {
    // A null field means the color is not set. In that case the getter returns the default, and
    // setting the field back to null restores that default. All color getters below follow this
    // rule.
    if ( HeaderBGColor == null )
    {
      return HEADER_BG_COLOR_DEFAULT;
    }
    else
    {
      return HeaderBGColor;
    }
  }

  /**
   *  Liefert die Kopf-Farbe für die Beschriftung.
   *
   *  @return Das Objekt des Typs "Color".
   */
  public Color getHeaderFGColor()
  {
    if ( HeaderFGColor == null )
    {
      return HEADER_FG_COLOR_DEFAULT;
    }
    else
    {
      return HeaderFGColor;
    }
  }

  /**
   *  Liefert die Farbe für den analogen Anteil.
   *
   *  @return Das Objekt des Typs "Color".
   */
  public Color getAnalogBGColor()
  {
    if ( AnalogBGColor == null )
    {
      return ANALOG_BG_COLOR_DEFAULT;
    }
    else
    {
      return AnalogBGColor;
    }
  }

  /**
   *  Liefert die Schriftfarbe für die Beschriftung.
   *
   *  @return Das Objekt des Typs "Color".
   */
  public Color getAnalogFGColor()
  {
    if ( AnalogFGColor == null )
    {
      return ANALOG_FG_COLOR_DEFAULT;
    }
    else
    {
      return AnalogFGColor;
    }
  }

  /**
   *  Liefert die Hintergrundfarbe für den digitale Anteil.
   *
   *  @return Das Objekt des Typs "Color".
   */
  public Color getDigitalBGColor()
  {
    if ( DigitalBGColor == null )
    {
      return DIGITAL_BG_COLOR_DEFAULT;
    }
    else
    {
      return DigitalBGColor;
    }
  }

  /**
   *  Liefert die Schriftfarbe für den digitalen Anteil.
   *
   *  @return Das Objekt des Typs "Color".
   */
  public Color getDigitalFGColor()
  {
    if ( DigitalFGColor == null )
    {
      return DIGITAL_FG_COLOR_DEFAULT;
    }
    else
    {
      return DigitalFGColor;
    }
  }

  /**
   *  Liefert die Warnmeldungsfarbe für Fehler.
   *
   *  @return Das Objekt des Typs "Color".
   */
  public Color getErrorColor()
  {
    if ( ErrorColor == null )
    {
      return ERROR_COLOR_DEFAULT;
    }
    else
    {
      return ErrorColor;
    }
  }


  /**
 *  Liefert die Nadelfarbe.
 *
 *   @return Das Objekt des Typs "Color".
 */
  public Color getNeedleColor()
  {
  	if ( NeedleColor == null )
    {
      return NEEDLE_COLOR_DEFAULT;
    }
    else
    {
      return NeedleColor;
    }
  }


 /**
 *  Liefert die Separationslinien-Farbe
 *
 *  @return Das Objekt des Typs "Color".
 */
  public Color getScaleColor()
  {
  	if ( ScaleColor == null )
    {
      return SCALE_COLOR_DEFAULT;
    }
    else
    {
      return ScaleColor;
    }
  }


 /**
 *  Liefert die Alarm-Farbe für den hohen Grenzwert
 *
 *  @return Das Objekt des Typs "Color".
 */
  public Color getHighAlarmColor()
  {
  	if ( HighAlarmColor == null )
    {
      return HIGH_ALARM_COLOR_DEFAULT;
    }
    else
    {
      return HighAlarmColor;
    }
  }

 /**
 * Liefert die Warnung-Farbe für den hohen Grenzwert
 *
 *  @return Das Objekt des Typs "Color".
 */
  public Color getHighWarningColor()
  {
    if ( HighWarningColor == null )
    {
      return HIGH_WARNING_COLOR_DEFAULT;
    }
    else
    {
      return HighWarningColor;
    }
  }


 /**
 * Liefert die Alarm-Farbe für den niedrigen Grenzwert
 *
 *  @return Das Objekt des Typs "Color".
 */
  public Color getLowAlarmColor()
  {
    if ( LowAlarmColor == null )
    {
      return LOW_ALARM_COLOR_DEFAULT;
    }
    else
    {
      return LowAlarmColor;
    }
  }

 /**
 *  Liefert die Warnung-Farbe für den niedrigen Grenzwert
 *
 *  @return Das Objekt des Typs "Color".
 */
  public Color getLowWarningColor()
  {
    if ( LowWarningColor == null )
    {
      return LOW_WARNING_COLOR_DEFAULT;
    }
    else
    {
      return LowWarningColor;
    }
  }


  /*
   *  (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  public Object clone()
  {
  	// CloneNotSupportedException is not expected, because the class implements Cloneable. If it
  	// occurs anyway, it is turned into an InternalError.
  	try
  	{
  		// super.clone copies the display flags and all references, including the default colors.
  		// The defaults are final and are only read by the getters.
  		MeterData Other = ( MeterData ) super.clone();

  		// All colors are set to null first, so colors that are unset here stay unset in the copy
  		// and keep falling back to the defaults.
  		Other.HeaderBGColor = null;
  		Other.HeaderFGColor = null;
  		Other.AnalogBGColor = null;
  		Other.AnalogFGColor = null;
		Other.DigitalBGColor = null;
  		Other.DigitalFGColor = null;
  		Other.ErrorColor = null;
  		Other.NeedleColor = null;
  		Other.ScaleColor = null;
  		Other.HighAlarmColor = null;
  		Other.HighWarningColor = null;
  		Other.LowAlarmColor = null;
  		Other.LowWarningColor = null;



  		// Each set color becomes a new Color built from its getRGB value. The one-argument Color
  		// constructor ignores the alpha bits, so every copied color is fully opaque. For example,
  		// (255,255,128) is copied as (255,255,128) with full opacity.
  		if ( HeaderBGColor != null )
  		{
  			Other.HeaderBGColor = new Color ( HeaderBGColor.getRGB() );
  		}

		if ( HeaderFGColor != null )
		{
			Other.HeaderFGColor = new Color ( HeaderFGColor.getRGB() );
		}

		if ( AnalogBGColor != null )
		{
			Other.AnalogBGColor = new Color ( AnalogBGColor.getRGB() );
		}

		if ( AnalogFGColor != null )
		{
			Other.AnalogFGColor = new Color ( AnalogFGColor.getRGB() );
		}

		if ( DigitalBGColor != null )
		{
			Other.DigitalBGColor = new Color ( DigitalBGColor.getRGB() );
		}

		if ( DigitalFGColor != null )
		{
			Other.DigitalFGColor = new Color ( DigitalFGColor.getRGB() );
		}

		if ( ErrorColor != null )
		{
			Other.ErrorColor = new Color ( ErrorColor.getRGB() );
		}

		if ( NeedleColor != null )
		{
			Other.NeedleColor = new Color ( NeedleColor.getRGB() );
		}

		if ( ScaleColor != null )
		{
			Other.ScaleColor = new Color ( ScaleColor.getRGB() );
		}

		if ( HighAlarmColor != null )
		{
			Other.HighAlarmColor = new Color ( HighAlarmColor.getRGB() );
		}

		if ( HighWarningColor != null )
		{
			Other.HighWarningColor = new Color ( HighWarningColor.getRGB() );
		}

		if ( LowAlarmColor != null )
		{
			Other.LowAlarmColor = new Color ( LowAlarmColor.getRGB() );
		}

		if ( LowWarningColor != null )
		{
			Other.LowWarningColor = new Color ( LowWarningColor.getRGB() );
		}

  		// The copy holds its own Color objects and its own null markers. Assigning a color field
  		// in one object never changes the other.
  		return Other;
  	}
  	catch ( CloneNotSupportedException FatalException )
  	{
  		// This should never happen
  		throw new InternalError();
  	}
  }
}
