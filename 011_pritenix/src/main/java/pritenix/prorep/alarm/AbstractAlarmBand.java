package pritenix.prorep.alarm;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

import pritenix.prorep.formats.AxisScaling;
import pritenix.tools.unit.PhysicalUnitConverter;

/**
 * <Title>    :   AbstractAlarmBand
 * <Description>  :
 *
**/

public abstract class AbstractAlarmBand implements Serializable
{

//-------CLASS CONSTANTS-----------------------------------------------------

    // no alarm style to paint a bar.
    public static final int TYPE_NO_ALARM   = 0;
    
    // warning alarm style to paint a bar.
    public static final int TYPE_WARNING    = 1;

    // alarm style to paint a bar.
    public static final int TYPE_ALARM      = 2;

    // prewarn style to paint a bar.
    public static final int TYPE_PRE_WARN   = 3;

//-------CLASS VARIABLES-----------------------------------------------------
    
    // the style for the alarm band.
    protected int nBarStyle;
    
    // the warning level of the bar.
    protected float fWarnLevel;
    
    // the prewarning level of the bar.
    protected float fPreWarnLevel;
    
    // the alarm level of the bar.
    protected float fAlarmLevel;

    // color of alarm area
    protected Color ColorAlarmArea = new Color(0xff, 0x80, 0xAA);
    /**
     * Defaults to power RMS; SetAlarmMode only accepts the four AlarmBandSet modes.
     */
    private int nAlarmMode = AlarmBandSet.ALARM_MODE_POWER_RMS;

    // color of alarm area border
    protected Color ColorAlarmBorder = Color.red;

    // color of warning area
    protected Color ColorWarnArea = new Color(0xff, 0xff, 0x64);

    // color of warning area border
    protected Color ColorWarnBorder = new Color(0xff, 0x64, 0x00);

    // color of prewarning area
    protected Color ColorPreWarnArea = new Color(0xff, 0x80, 0x40);

    // color of prewarning area border
    protected Color ColorPreWarnBorder = new Color(0xff, 0x80, 0x00);

    // color of area when no alarm occurs
    protected Color ColorNoAlarmArea = new Color(0x00, 0xff, 0x96);

    // color of area border when no alarm occurs
    protected Color ColorNoAlarmBorder = new Color(0x00, 0x82, 0x00);

    // title of mask or rpm-function
    private String szTitle;

    // the actual real time value the band represents.
    private float fRealValue;

    // Is alarm area color dependent of state?
    private boolean bAreaColorAsStateColor;
//-------PUBLIC METHODS-----------------------------------------------------

    //---------------------------------------
    /**
     * Sets the title of the mask or rpm-function the band belongs to
     *
     * @param   szTitle
     **/
    public void SetTitle( String szTitle )
    {
        // Null is stored as "", so after any SetTitle the title is never null.
        this.szTitle = (szTitle == null) ? "" : szTitle;
    }

    //---------------------------------------
    /**
     * Returns the title of the mask or rpm-function the band belongs to
     *
     * @return
     **/
    public String GetTitle()
    {
        // Still null if SetTitle was never called.
        return this.szTitle;
    }

    //---------------------------------------
    /**
     * Sets the real time value the alarm band represents.
     *
     * @param   fValue value to set
     **/
    public void SetRealValue( float fValue )
    {
        // Stored as given. ConvertValueUnits converts it together with the levels, so it keeps the
        // same unit as the levels.
        fRealValue = fValue;
    }

    //---------------------------------------
    /**
     * Returns the real time value the alarm band represents.
     *
     * @return  the real time value the alarm band represents.
     **/
    public float GetRealValue()
    {
        return fRealValue;
    }
    
    //---------------------------------------
    /**
     * Returns the warning level.
     *
     * @return  the warning level of the alarm band.
     **/
    public float GetWarningLevel()
    {
        return fWarnLevel;
    }
    
    //---------------------------------------
    /**
     * Returns the prewarning level.
     *
     * @return  the prewarning level of the alarm band.
     **/
    public float GetPreWarningLevel()
    {
        return fPreWarnLevel;
    }
    
    //---------------------------------------
    /**
     * Returns the alarm level.
     *
     * @return  the alarm level of the alarm band.
     **/
    public float GetAlarmLevel()
    {
        return fAlarmLevel;
    }

    //---------------------------------------
    /**
     * Returns the bar style
     *
     * @return  the bar style of the alarm band.
     **/
    public int GetAlarmState()
    {
        // State and bar style are the same field, always one of the TYPE_ constants when set
        // through SetAlarmState.
        return nBarStyle;
    }
    
    //---------------------------------------
    /**
     * Set bar style.
     *
     * @param nStyle style to set for the bar.
     **/
    public void SetAlarmState( int nStyle )
    {
        // An unknown style does not keep the old state; it falls back to TYPE_NO_ALARM, e.g.
        // SetAlarmState(7) gives TYPE_NO_ALARM.
        switch ( nStyle )
        {
        case TYPE_NO_ALARM:
        case TYPE_WARNING:
        case TYPE_ALARM:
        case TYPE_PRE_WARN:
            nBarStyle = nStyle;
            break;

            default:
                nBarStyle = TYPE_NO_ALARM;
        }
    }
    
    //---------------------------------------
    /**
     * Returns the color used to indicate the actual state.
     *
     * @return  a <code>Color</code> value.
     **/
    public Color GetAlarmStateColor()
    {
        // nBarStyle is one of the four TYPE_ values here, so one case always assigns a color.
        Color CurrentStateColor = null;
        switch (nBarStyle)
        {
        case TYPE_NO_ALARM:
            // bAreaColorAsStateColor picks the fill color of the state, otherwise its border
            // color; the same choice is made for every state.
            if (bAreaColorAsStateColor)
            {
                CurrentStateColor = ColorNoAlarmArea;
            }
            else
            {
                CurrentStateColor = ColorNoAlarmBorder;                
            }
            break;

        case TYPE_WARNING:
            if (bAreaColorAsStateColor)
            {                
                CurrentStateColor = ColorWarnArea;
            }
            else
            {
                CurrentStateColor = ColorWarnBorder;
            }
            break;

        case TYPE_ALARM:
            if (bAreaColorAsStateColor)
            {
                CurrentStateColor = ColorAlarmArea;
            }
            else
            {
                CurrentStateColor = ColorAlarmBorder;                
            }
            break;

         case TYPE_PRE_WARN:
            if (bAreaColorAsStateColor)
            {
                CurrentStateColor = ColorPreWarnArea;
            }
            else
            {
                CurrentStateColor = ColorPreWarnBorder;
            }
            break;
        }

        // replace white by black for better visibility
        if (bAreaColorAsStateColor)
        {
            // Only done for area colors, so a white border color is returned unchanged. getRGB
            // includes alpha, so only opaque white matches, e.g. an area color set with 0xFFFFFF.
            if (CurrentStateColor.getRGB() == Color.white.getRGB())
            {
                CurrentStateColor = Color.black;
            }        
        }
        return CurrentStateColor;
    }
    
    //---------------------------------------
    /**
     * Sets the color used to paint the band area.
     *
     * @param   nStyle the band style (one of TYPE_..., defined in class AbstractAlarmBand),
     *              the color refers to.
     * @param   nColor a rgb-color coding (one int value).
     **/
    public void SetAlarmAreaColor( int nStyle, int nColor )
    {
        // new Color(int) takes the low 24 bits as RGB and is always fully opaque, e.g. 0xFF0000 is
        // red. An unknown style discards the color and changes nothing.
        Color CurrentStateColor = new Color(nColor);
        switch (nStyle)
        {
        case TYPE_NO_ALARM:
            ColorNoAlarmArea = CurrentStateColor;
            break;

        case TYPE_WARNING:
            ColorWarnArea = CurrentStateColor;
            break;

        case TYPE_ALARM:
            ColorAlarmArea = CurrentStateColor;
            break;

         case TYPE_PRE_WARN:
             ColorPreWarnArea = CurrentStateColor;
             break;
        }
    }
    
    //---------------------------------------
    /**
     * Sets the color used to paint the band area border.
     *
     * @param   nStyle the band style (one of TYPE_..., defined in class AbstractAlarmBand),
     *              the color refers to.
     * @param   nColor a rgb-color coding (one int value).
     **/
    public void SetAlarmBorderColor( int nStyle, int nColor )
    {
        // Same coding as SetAlarmAreaColor; an unknown style changes nothing.
        Color CurrentStateColor = new Color(nColor);
        switch (nStyle)
        {
        case TYPE_NO_ALARM:
            ColorNoAlarmBorder = CurrentStateColor;
            break;

        case TYPE_WARNING:
            ColorWarnBorder = CurrentStateColor;
            break;

        case TYPE_ALARM:
            ColorAlarmBorder = CurrentStateColor;
            break;

         case TYPE_PRE_WARN:
             ColorPreWarnBorder = CurrentStateColor;
             break;
        }
    }
    
    //---------------------------------------
    /**
     * Converts the bands value.
     *
     * @param   szOldUnit   the unit of the real value.
     * @param   szNewUnit   the unit to convert the real value to.
     **/
    public void ConvertValueUnits( String szOldUnit, String szNewUnit )
    {
        // If either unit is null nothing is converted and all values stay in the old unit.
        boolean bConversionReady = ( (szOldUnit != null) && (szNewUnit != null) );
        
        if ( bConversionReady )
        {
            // The converter is used through static calls; it is initialised once on first use, and
            // SetUnits must come right before the Convert calls it applies to.
            if ( ! PhysicalUnitConverter.IsInitialized() )
            {
                PhysicalUnitConverter.Init();
            }
            
            // set units for the converter we want to perform 
            PhysicalUnitConverter.SetUnits( szOldUnit, szNewUnit );    

            // All four values are converted together so levels and real value keep one unit. The
            // pre-warning level is converted too, including the NEGATIVE_INFINITY that
            // AlarmBandBar uses to mean no pre-warning line.
            fWarnLevel  = PhysicalUnitConverter.Convert( fWarnLevel );
            fPreWarnLevel  = PhysicalUnitConverter.Convert( fPreWarnLevel );
            fAlarmLevel = PhysicalUnitConverter.Convert( fAlarmLevel );
            fRealValue  = PhysicalUnitConverter.Convert( fRealValue  );
        }
    }

    //---------------------------------------
    /**
     * Converts the band cutoffs.
     *
     * @param   szOldUnit   the unit of the real value.
     * @param   szNewUnit   the unit to convert the real value to.
     **/
    public abstract void ConvertCutoffUnits( String szOldUnit, String szNewUnit );
  

    //---------------------------------------
    /**
     * Returns the lower cutoff frequency (x value).
     *
     * @return 
     **/
    public abstract float GetLoCutoff();
    

    //---------------------------------------
    /**
     * Returns the higher cutoff frequency (x value).
     *
     * @return 
     **/
    public abstract float GetHiCutoff();

    

    //---------------------------------------
    /**
     * Paints the content of the band using the graphics area and graphical context
     * the parameters contain. One axis and its scaling represents the value of the
     * band. The other the frequency order.
     *
     * @param   Gra the graphics with graphical context to use for painting.
     * @param   nWidth
     * @param   nHeight the size of the painting area in pixels.
     * @param   ScaleX  the axis with corresponding scaling for the x-axis.
     * @param   ScaleY  the axis with corresponding scaling for the y-axis.
     **/
    public abstract void Paint( Graphics Gra,
                                int nWidth,
                                int nHeight,
                                AxisScaling ScaleX,
                                AxisScaling ScaleY );
    
    
    
    //---------------------------------------
    /**
     * Sets Alarm mode.
     *
     * @param   nMode   one of ALARM_MODE_..., defined in class AlarmBandSet.
     **/
    public void SetAlarmMode( int nMode )
    {
        // Unknown modes are ignored and the previous mode stays, unlike AlarmBandSet.SetAlarmMode,
        // which throws.
        switch( nMode )
        {
        case AlarmBandSet.ALARM_MODE_POWER_RMS:
        case AlarmBandSet.ALARM_MODE_MAX_PEAK:
        case AlarmBandSet.ALARM_MODE_RMS:
        case AlarmBandSet.ALARM_MODE_RMS_AND_PEAK:
            nAlarmMode = nMode;
            break;
            
        default:
        
        }
    }


    //---------------------------------------
    /**
     * Returns alarm mode
     *
     * @return  alarm mode (one of ALARM_MODE_..., defined in class AlarmBandSet.)
     **/
    public int GetAlarmMode()
    {
        return nAlarmMode;
    }

    //---------------------------------------
    /**
     * Sets inidcation if alarm area color is dependend on state.
     *
     * @param   bAreaColorAsStateColor  true, if area color is dependend on state.
     **/
    public void SetAreaColorAsStateColor( boolean bAreaColorAsStateColor )
    {
        // Only read by GetAlarmStateColor.
        this.bAreaColorAsStateColor = bAreaColorAsStateColor;
    }

}
