package pritenix.prorep.alarm;

import java.awt.Graphics;
import java.io.Serializable;
import java.util.Vector;

import pritenix.prorep.formats.AxisScaling;

/**
 * <Title>    :   AlarmBandSet
 * <Description>  :
 * This is a container for
 * alarm bands
 *
**/
public class AlarmBandSet implements Serializable
{
    //-------CLASS CONSTANTS-----------------------------------------------------

	public static final int ALARM_MODE_POWER_RMS	= 0;
	/**
	 * These values are shared with AbstractAlarmBand.SetAlarmMode and the Alarm_Mode option of
	 * alarm band files.
	 */
	public static final int ALARM_MODE_MAX_PEAK		= 1;
	public static final int ALARM_MODE_RMS			= 2;
	public static final int ALARM_MODE_RMS_AND_PEAK	= 3;

   //-------CLASS VARIABLES-----------------------------------------------------
    // show a column with pre-warn information in tabular data
    private boolean bShowPreWarnCol;

    // the title
    private String szTitle = "";

    // alarm mode.
    private int nAlarmMode;
    
    // array of alarm bands
    private Vector AlarmBands = new Vector(0,1);
    
    /**
     * Constructor
     */
    public AlarmBandSet()
    {
    	// Same default as AbstractAlarmBand.
    	nAlarmMode = ALARM_MODE_POWER_RMS;
    }
    

    //---------------------------------------
    /**
     * Appends an alarm band.
     *
     * @param   AlarmBand the alarm band to set.
     **/
    public void AddAlarmBand( AbstractAlarmBand AlarmBand )
    {
        // Null is ignored. A base band is put at the front, so it is painted first and bars are
        // drawn over it; of several base bands the last one added comes first.
        if ( AlarmBand != null )
        {
            // base band
            if ( AlarmBand instanceof AlarmBaseBand )
            {
                AlarmBands.add(0, AlarmBand);
            }
            else
            {
                // Other AbstractAlarmBand subclasses are not stored.
                if ( AlarmBand instanceof AlarmBandBar )
                {
                    // Bars keep their insertion order.
                    AlarmBands.add(AlarmBand);
                }
            }
        }
    }
    
    //---------------------------------------
    /**
     * Paints the alarm bands using given graphics area and graphical context.
     *
     * @param   Gra the graphics with graphical context to use for painting.
     * @param   nWidth
     * @param   nHeight the size of the painting area in pixels.
     * @param   ScaleX  the axis with corresponding scaling for the x-axis.
     * @param   ScaleY  the axis with corresponding scaling for the y-axis.
     **/
    public void Paint( Graphics Gra,
                       int nWidth,
                       int nHeight,
                       AxisScaling ScaleX,
                       AxisScaling ScaleY )
    {

        AbstractAlarmBand AlarmBand;
        // Painted in list order, so later bands cover earlier ones. An exception from one band,
        // e.g. a null scaling, stops painting of the remaining bands.
        for ( int nIndex = 0; nIndex < this.AlarmBands.size(); nIndex++ )
        {
            AlarmBand = (AbstractAlarmBand) AlarmBands.elementAt(nIndex);
            AlarmBand.Paint( Gra, nWidth, nHeight, ScaleX, ScaleY );
        }
    }

    //---------------------------------------
    /**
     * Sets the title.
     *
     * @param   szTitle the title to set.
     **/
    public void SetTitle( String szTitle )
    {
        // Null is stored as "", so the title is never null.
        this.szTitle = (szTitle == null) ? "" : szTitle;
    }
    
    
    //---------------------------------------
    /**
     * Sets the alrm mode.
     *
     * @param   nMode   alarmmode (one of ALARM_MODE_..., defined in this class.).
     **/
    public void SetAlarmMode( int nMode )
    {
        switch( nMode )
        {
        case ALARM_MODE_POWER_RMS:
        case ALARM_MODE_MAX_PEAK:
        case ALARM_MODE_RMS:
        case ALARM_MODE_RMS_AND_PEAK:
            nAlarmMode = nMode;
        	break;

		default:
            // Unlike the per-band SetAlarmMode, an unknown mode throws and the current mode stays.
            // AlarmBandFile.Load catches this and fails the load.
            throw new IllegalArgumentException(
                        "AlarmBandBar.init(): " +
                        "invalid alarm mode: " + nMode);

        }
        
    }

    //---------------------------------------
    /**
     * Returns the alarm bands.
     *
     * @return the values.
     **/
    public AbstractAlarmBand[] GetAlarmBands()
    {
    	// A new array each call, but it holds the stored band objects, not copies, so changes to
    	// them affect this set.
    	AbstractAlarmBand[] aBands = new AbstractAlarmBand[AlarmBands.size()];
    	AlarmBands.toArray( aBands );
        return aBands;
    }
    
    //---------------------------------------
    /**
     * Returns the title.
     *
     * @return the title.
     **/
    public String GetTitle()
    {
        return szTitle;
    }
    
    //---------------------------------------
    /**
     * Returns the alarm mode.
     *
     * @return alarm mode (one of ALARM_MODE_..., defined in class AlarmBandSet.).
     **/
    public int GetAlarmMode()
    {
        return nAlarmMode;
    }
    
    
    //---------------------------------------
    /**
     * Converts the values of the alarm bands .
     *
     * @param   szOldUnitX  the unit of the x value.
     * @param   szNewUnitX  the unit to convert the x value to.
     * @param   szOldUnitY  the unit of the y value.
     * @param   szNewUnitY  the unit to convert the y value to.
     **/
    public void ConvertValues(
                    String szOldUnitX,
                    String szNewUnitX,
                    String szOldUnitY,
                    String szNewUnitY )
    {
        AbstractAlarmBand AlarmBand;
        for ( int nIndex = 0; nIndex < this.AlarmBands.size(); nIndex++ )
        {
            AlarmBand = (AbstractAlarmBand) AlarmBands.elementAt(nIndex);
            // x units apply to the cutoffs, y units to the levels and real value; a null unit on
            // one axis leaves only that axis unconverted.
            AlarmBand.ConvertCutoffUnits( szOldUnitX, szNewUnitX );
            AlarmBand.ConvertValueUnits( szOldUnitY, szNewUnitY );
        }
    }
    
    //---------------------------------------

    /**
     * Returns true, if tabular data shall show a column with pre-warn information 
     *
     * @return  true, if tabular data shall show a column with pre-warn information, else false
     */
    public boolean IsShowPreWarnCol() {
        return this.bShowPreWarnCol;
    }

    /**
     * Sets the indiction for showing a column with pre-warn information in tabular data 
     */
    public void SetShowPreWarnCol( boolean bShow) {
        this.bShowPreWarnCol = bShow;
    }

}
