package pritenix.prorep.program.webomt;

import java.io.Serializable;

import pritenix.prorep.formats.TimeFormat;

/**
 * Scaling state of one diagram axis: options, data limits and zoom history. equals compares all of
 * these.
 */
public class AxisScalingContext
implements Serializable
{
    // ======================================================================
    // instance properties

    /**
     * Number of scale steps.
     */
    private int nNumScaleSteps;

    /**
     * Display specific X or Y axis?
     */
    private int nAxisMode;

    /**
     * User selected logarithmic axis display.
     */
    private boolean bLogMode;

    /**
     * User selected default autoscaling.
     */
    private boolean bAutoscale;

    /**
     * Display has been rescaled.
     */
    private boolean bIsModified;

    /**
     * Stack of previously displayed windows.
     */
    private ZoomStep[] ZoomHistory;

    /**
     * Original definitions from the data.
     */
    private Object OriginalMin, OriginalMax;


    // ======================================================================
    // public interface

    /**
     * Status about default autoscaling.
     */
    public boolean IsAutoscale()
    {
        return bAutoscale;
    }

    /**
     * Status about default autoscaling.
     */
    public void SetAutoscale( boolean bAutoscale )
    {
        this.bAutoscale = bAutoscale;
    }

    /**
     * Status about displayed window.
     */
    public boolean IsModified()
    {
        return bIsModified;
    }

    /**
     * Status about displayed window.
     */
    public void SetIsModified( boolean bIsModified )
    {
        this.bIsModified = bIsModified;
    }

    /**
     * Status about logarithmic or linear scaling.
     */
    public boolean IsLogMode()
    {
        return bLogMode;
    }

    /**
     * Status about logarithmic or linear scaling.
     */
    public void SetLogMode( boolean bLogMode )
    {
        this.bLogMode = bLogMode;
    }

    /**
     * Which axis is represented here?
     */
    public int GetAxisMode()
    {
        return nAxisMode;
    }

    /**
     * Which axis is represented here?
     */
    public void SetAxisMode( int nAxisMode )
    {
        this.nAxisMode = nAxisMode;
    }

    /**
     * Number used for computing scale steps.
     */
    public int GetNumScaleSteps()
    {
        return nNumScaleSteps;
    }

    /**
     * Number used for computing scale steps.
     */
    public void SetNumScaleSteps( int nNumScaleSteps )
    {
        this.nNumScaleSteps = nNumScaleSteps;
    }

    /**
     * Maximum as defined by the data.
     */
    public Object GetOriginalMax()
    {
        return OriginalMax;
    }

    /**
     * Maximum as defined by the data.
     */
    public void SetOriginalMax( Object OriginalMax )
    {
        // equals compares limit values only for Float and TimeFormat.
        this.OriginalMax = OriginalMax;
    }

    /**
     * Minimum as defined by the data.
     */
    public Object GetOriginalMin()
    {
        return OriginalMin;
    }

    /**
     * Minimum as defined by the data.
     */
    public void SetOriginalMin( Object OriginalMin )
    {
        this.OriginalMin = OriginalMin;
    }

    /**
     * Sequence of zoom steps.
     */
    public ZoomStep[] GetZoomHistory()
    {
        return ZoomHistory;
    }

    /**
     * Sequence of zoom steps.
     */
    public void SetZoomHistory( ZoomStep[] ZoomHistory )
    {
        // Stores the array reference itself, so later changes to the caller's array show up here
        // and in equals.
        this.ZoomHistory = ZoomHistory;
    }


    // ======================================================================
    // public overlays

    /**
     * Return true if the parameter represents the same focus and scaling
     * as self.
     */
    public boolean equals( Object CompareTo )
    {
        // null and objects of other types are unequal.
        if ( CompareTo instanceof AxisScalingContext )
        {
            AxisScalingContext ContextCompare = (AxisScalingContext)CompareTo;
            if ( ContextCompare.GetNumScaleSteps() != GetNumScaleSteps() )
            {
                return false;
            }
            if ( ContextCompare.GetAxisMode() != GetAxisMode() )
            {
                return false;
            }
            if ( ContextCompare.IsAutoscale() != IsAutoscale() )
            {
                return false;
            }
            if ( ContextCompare.IsLogMode() != IsLogMode() )
            {
                return false;
            }
            if ( ContextCompare.IsModified() != IsModified() )
            {
                return false;
            }
            // Compare objects. They may not be of the same type if something
            // went wrong.
            if (( ContextCompare.GetOriginalMax() instanceof Float ) !=
                    ( GetOriginalMax() instanceof Float ))
            {
                return false;
            }
            if (( ContextCompare.GetOriginalMax() instanceof TimeFormat ) !=
                    ( GetOriginalMax() instanceof TimeFormat ))
            {
                return false;
            }

            // Limits are compared only when the argument's maximum is a Float or a TimeFormat. For
            // any other type, including null, they are skipped. The checks above ensure self's
            // maximum has the same type, and the minimum is cast as the same type as the maximum.
            if ( ContextCompare.GetOriginalMax() instanceof Float )
            {
                Float OrigMax1 = (Float)ContextCompare.GetOriginalMax();
                Float OrigMax2 = (Float)GetOriginalMax();
                Float OrigMin1 = (Float)ContextCompare.GetOriginalMin();
                Float OrigMin2 = (Float)GetOriginalMin();
                // Float.equals compares bit patterns: NaN equals NaN, while 0.0f and -0.0f differ.
                if ( !OrigMax1.equals( OrigMax2 ))
                {
                    return false;
                }
                if ( OrigMin1 == null ? OrigMin2 != null : !OrigMin1.equals( OrigMin2 ))
                {
                    return false;
                }
            }
            else if ( ContextCompare.GetOriginalMax() instanceof TimeFormat )
            {
                TimeFormat OrigMax1 = (TimeFormat)ContextCompare.GetOriginalMax();
                TimeFormat OrigMax2 = (TimeFormat)GetOriginalMax();
                TimeFormat OrigMin1 = (TimeFormat)ContextCompare.GetOriginalMin();
                TimeFormat OrigMin2 = (TimeFormat)GetOriginalMin();
                if ( !OrigMax1.Equals( OrigMax2 ))
                {
                    return false;
                }
                if ( OrigMin1 == null ? OrigMin2 != null : OrigMin2 == null || !OrigMin1.Equals( OrigMin2 ))
                {
                    return false;
                }
            }
            // Now comparing history.
            if (( GetZoomHistory() == null && ContextCompare.GetZoomHistory() != null ) ||
                    ( GetZoomHistory() != null && ContextCompare.GetZoomHistory() == null ))
            {
                return false;
            }
            if ( GetZoomHistory() != null && ContextCompare.GetZoomHistory() != null )
            {
                if ( GetZoomHistory().length != ContextCompare.GetZoomHistory().length )
                {
                    return false;
                }
                // Histories must have the same length and pairwise equal steps, in the same order.
                for ( int nCurrStep = 0; nCurrStep < GetZoomHistory().length; nCurrStep++ )
                {
                    if ( !GetZoomHistory()[nCurrStep].equals( ContextCompare.GetZoomHistory()[nCurrStep] ))
                    {
                        return false;
                    }
                }
            }
            return true;
        }
        else
        {
            return false;
        }
    }

} // class AxisScalingContext
