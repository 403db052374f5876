package pritenix.prorep.alarm;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.TimeFormat;
import pritenix.tools.unit.PhysicalUnitConverter;

/**
 * <Title>    :   AlarmBandBar
 * <Description>  :
 *
 * implementation of AbstractAlarmBand, where a visual part of the band is represented by a horizontal bar
 *
 */
public class AlarmBandBar extends AbstractAlarmBand implements Serializable
{
    //-------CLASS VARIABLES-----------------------------------------------------
	

    // x coordinate of left part.
    protected float fBandX1;
    // x coordinate of right part.
    protected float fBandX2;

   //-------CONSTRUCTOR---------------------------------------------------------

    public AlarmBandBar( int nStyle,
                    float fBandX1,
                    float fBandX2,
                    float fWarnLevel,
                    float fAlarmLevel )
    {   

        // bar style to set.
        switch ( nStyle )
        {
        // An invalid style is only logged; nBarStyle keeps its default 0 (TYPE_NO_ALARM) and the
        // band is still created.
        case TYPE_NO_ALARM:
        case TYPE_WARNING:
        case TYPE_ALARM:
        case TYPE_PRE_WARN:
            nBarStyle = nStyle;
            break;

        default:
            System.err.println(
                       "AlarmBandBar.init(): " +
                       "invalid alarm bar style." );
        }

        // No order check is made. Paint draws from X1 to X2, so with X1 greater than X2 the width
        // is negative and the rectangle is not painted.
        this.fBandX1 = fBandX1;
        this.fBandX2 = fBandX2;

        this.fWarnLevel = fWarnLevel;
        this.fAlarmLevel = fAlarmLevel;
        // NEGATIVE_INFINITY marks "no pre-warning level"; Paint draws no pre-warning line for it.
        this.fPreWarnLevel = Float.NEGATIVE_INFINITY;
    }
   //-------CONSTRUCTOR---------------------------------------------------------

    public AlarmBandBar( int nStyle,
                    float fBandX1,
                    float fBandX2,
                    float fWarnLevel,
                    float fAlarmLevel,
                    float fPreWarnLevel )
   {
       // The other constructor sets the marker first; it is overwritten here with the given level.
       this(nStyle, fBandX1, fBandX2, fWarnLevel, fAlarmLevel);
       this.fPreWarnLevel = fPreWarnLevel;
   }

//-------PUBLIC METHODS-----------------------------------------------------

    //---------------------------------------
    /**
     * Returns lower cutoff frequency.
     *
     * @return returns lower cutoff frequency.
     **/
    @Override
    public float GetLoCutoff()
    {
        return fBandX1;
    }
    
    //---------------------------------------
    /**
     * Returns higher cutoff frequency.
     *
     * @return returns higher cutoff frequency.
     **/
    @Override
    public float GetHiCutoff()
    {
        return fBandX2;
    }

    //---------------------------------------
    /**
     * Paints the content of the band using the graphics area and graphical context
     * the parameters contain. One axis and its scaling represents the value of the
     * band.
     *
     * @param   Gra the graphics with graphical context to use for painting.
     * @param   nWidth
     * @param   nHeight the size of the painting area in pixels.
     * @param   ScaleX  the axis with corresponding scaling for the x-axis.
     * @param   ScaleY  the axis with corresponding scaling for the y-axis.
     **/
    @Override
    public void Paint( Graphics Gra,
                        int nWidth,
                        int nHeight,
                        AxisScaling ScaleX,
                        AxisScaling ScaleY )
    {

        // Both scalings are required; a null one throws NullPointerException below.
        if ( (ScaleX != null) && (ScaleY != null) )
        {
            // Time-format axes are rejected; both axes must hold Float min and max values,
            // otherwise the casts below throw ClassCastException.
            if ( ScaleX.GetMinValue() instanceof TimeFormat )
            {
                throw new IllegalArgumentException(
                              "AlarmBandBar.init(): " +
                              "x scaling time format." );
            }
            if ( ScaleY.GetMinValue() instanceof TimeFormat )
            {
                throw new IllegalArgumentException(
                              "AlarmBandBar.init(): " +
                              "x scaling time format." );
            }

            float fMinX = ( (Float) ScaleX.GetMinValue() ).floatValue();
            float fMaxX = ( (Float) ScaleX.GetMaxValue() ).floatValue();
            float fMinY = ( (Float) ScaleY.GetMinValue() ).floatValue();
            float fMaxY = ( (Float) ScaleY.GetMaxValue() ).floatValue();

            // The logarithms are only used in log mode; on a linear axis with a minimum of 0 they
            // become -infinity but are not used.
            float fLogMinX = (float)Math.log( (double) fMinX );
            float fLogMaxX = (float) Math.log( (double) fMaxX );
            float fLogMinY = (float) Math.log( (double) fMinY );
            float fLogMaxY = (float) Math.log( (double) fMaxY );

            // Position as a fraction of the axis range, e.g. axis 0 to 100 and band 20 to 50 gives
            // 0.2 and 0.5. Equal min and max give infinity or NaN.
            float fXrate1 = ( fBandX1 - fMinX ) / ( fMaxX - fMinX );
            float fXrate2 = ( fBandX2 - fMinX ) / ( fMaxX - fMinX );

            // fYrate1 is the warning level, fYrate2 the alarm level.
            float fYrate1 = ( fWarnLevel - fMinY ) / ( fMaxY - fMinY );
            float fYrate2 = ( fAlarmLevel - fMinY ) / ( fMaxY - fMinY );

            boolean bDrawPreWarnLine = (this.fPreWarnLevel != Float.NEGATIVE_INFINITY);
            float fYrate3 = 0;
            if (bDrawPreWarnLine)
                fYrate3 = ( fPreWarnLevel - fMinY ) / ( fMaxY - fMinY );

            
            // Log mode replaces the linear fractions, e.g. axis 10 to 1000 and a cutoff of 100
            // give (ln 100 - ln 10) / (ln 1000 - ln 10) = 0.5. Values of 0 or less give infinite
            // or NaN positions.
            if ( ScaleX.GetLogMode() )
            {
                fXrate1 = ( (float) Math.log( (double) fBandX1 ) -
                                    fLogMinX ) / ( fLogMaxX - fLogMinX );
                fXrate2 = ( (float) Math.log( (double) fBandX2 ) -
                                    fLogMinX ) / ( fLogMaxX - fLogMinX );
            }
            if ( ScaleY.GetLogMode() )
            {
                fYrate1 = ( (float) Math.log( (double) fWarnLevel ) -
                                    fLogMinY ) / ( fLogMaxY - fLogMinY );
                fYrate2 = ( (float) Math.log( (double) fAlarmLevel ) -
                                    fLogMinY ) / ( fLogMaxY - fLogMinY );
                if (bDrawPreWarnLine)
                	fYrate3 = ( (float) Math.log( (double) fPreWarnLevel ) -
                			fLogMinY ) / ( fLogMaxY - fLogMinY );               
            }

            // Scaled by nWidth - 1 so a fraction of 1.0 lands on the last pixel column, e.g. 0.2
            // with nWidth 501 gives pixel 100.
            int nXpixel1 = (int) Math.rint( fXrate1 * ( nWidth - 1 ) );
            int nXpixel2 = (int) Math.rint( fXrate2 * ( nWidth - 1 ) );

            // y-direction is reversed in java.
            int nYpixel1 = nHeight - 1 -
                           (int) Math.rint( fYrate1 * ( nHeight - 1 ) );
            // Fraction 0 maps to the bottom row nHeight - 1 and 1 to row 0, e.g. 0.25 with nHeight
            // 201 gives 200 - 50 = 150.
            int nYpixel2 = nHeight - 1 -
                           (int) Math.rint( fYrate2 * ( nHeight - 1 ) );
            int nYpixel3 = 0;
            
            if (bDrawPreWarnLine)
            	nYpixel3 = nHeight - 1 -
            	(int) Math.rint( fYrate3 * ( nHeight - 1 ) );

            
            // set color for alarm state
            Color ColorBorder = null;
            Color ColorArea = null;
            switch (this.nBarStyle)
            {
            case TYPE_NO_ALARM:
                ColorBorder = ColorNoAlarmBorder;
                ColorArea = ColorNoAlarmArea;
                break;

            case TYPE_WARNING:
                ColorBorder = ColorWarnBorder;
                ColorArea = ColorWarnArea;
                break;

            case TYPE_ALARM:
                ColorBorder = ColorAlarmBorder;
                ColorArea = ColorAlarmArea;
                break;
                
             case TYPE_PRE_WARN:
                 ColorBorder = ColorPreWarnBorder;
                 ColorArea = ColorPreWarnArea;
                 break;                
            }
            Gra.setColor(ColorArea);
            // The filled area reaches from the alarm level down to the bottom of the painting
            // area; the warning level is only drawn as a line inside it.
            Gra.fillRect(nXpixel1, nYpixel2, nXpixel2 - nXpixel1,
                                 nHeight - 1 - nYpixel2);


            // Border and level lines are drawn after the fill so they stay visible on top of it.
            Gra.setColor(ColorBorder);

            // border of band area.
            Gra.drawRect(nXpixel1, nYpixel2, nXpixel2 - nXpixel1,
                                 nHeight - 1 - nYpixel2);

            // band warning level.
            Gra.drawLine(nXpixel1, nYpixel1, nXpixel2, nYpixel1);

            // band pre-warning level
            if (bDrawPreWarnLine)
            	Gra.drawLine(nXpixel1, nYpixel3, nXpixel2, nYpixel3);
        }
        else
        {
            // Both scalings must be given.
            throw new NullPointerException(
                          "AlarmBandBar.init(): " +
                          "axis scaling null." );
        }
    }

  

    //---------------------------------------
    /**
     * Converts the band cutoffs.
     *
     * @param   szOldUnit   the unit of the real value.
     * @param   szNewUnit   the unit to convert the real value to.
     **/
    @Override
    public void ConvertCutoffUnits( String szOldUnit, String szNewUnit )
    {
        // Only the x cutoffs are converted here; the levels are converted by ConvertValueUnits.
        boolean bConversionReady = ( (szOldUnit != null) && (szNewUnit != null) );

        if ( bConversionReady )
        {
            if ( ! PhysicalUnitConverter.IsInitialized() )
            {
                PhysicalUnitConverter.Init();
            }

            // set units for the converter we want to perform
            PhysicalUnitConverter.SetUnits( szOldUnit, szNewUnit );

            // Uses the units set just above on the static converter.
            fBandX1  = PhysicalUnitConverter.Convert( fBandX1 );
            fBandX2  = PhysicalUnitConverter.Convert( fBandX2  );
        }
    }
}
