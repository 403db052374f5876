package pritenix.prorep.program.webomt;

import java.io.Serializable;

import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.TimeFormat;

/**
 * An instance holds either float edges (mode 2) or TimeFormat bounds (other modes). The unused
 * pair keeps its default of 0 or null.
 */
public class ZoomStep implements Serializable {

    // left egde value in chart coordinates
    protected float fLowerEdge;
    
    // right edge value in chart coordinates
    protected float fUpperEdge;
    
    // min time value
    protected TimeFormat MinTime;
    
    // max time value
    protected TimeFormat MaxTime;
    
    // axis mode, 2 means float axis, otherwise time axis
    protected int nAxisMode;

    // number of steps from the root zoom context
    protected int nSteps;

    /**
     * Realizes a zoom step for an axis
     * 
     * @param MinValue : minimum value (either TimeFormat of Float object)
     * @param MaxValue : maximum value (either TimeFormat of Float object)
     * @param nAxisMode : Type of axis, 2 for a float axis, otherwise time axis
     */
    public ZoomStep (Object MinValue, Object MaxValue, int nAxisMode) {
        // The mode is stored first because the getters and equals branch on it. The setters branch
        // only on the mode passed to them.
        this.nAxisMode = nAxisMode;
        
        SetMinValue(MinValue, nAxisMode);
        SetMaxValue(MaxValue, nAxisMode);
    }

    /**
     * Sets the minimum value either as TimeFormat or as Float object
     * 
     * @param MinValue : minimum value (either TimeFormat of Float object)
     * @param nAxisMode : 2 for a float axis, otherwise time axis
     */
    public void SetMinValue (Object MinValue, int nAxisMode) {
    	// The value's type must match the mode. A non-Float for mode 2 or a non-TimeFormat for
    	// other modes throws ClassCastException, and a null Float throws NullPointerException on
    	// unboxing.
    	if(nAxisMode == AxisScaling.AXIS_MODE_NUMBER){
    		fLowerEdge = (Float)MinValue;
    	}else{
    		MinTime = (TimeFormat)MinValue;
    	}
    }
    
    /**
     * Sets the maximum value either as TimeFormat or as Float object
     * 
     * @param MaxValue : maximum value (either TimeFormat of Float object)
     * @param nAxisMode : 2 for a float axis, otherwise time axis
     */
    public void SetMaxValue (Object MaxValue, int nAxisMode) {
    	// Passing a mode other than the stored one writes a field that GetMaxValue will not read.
    	if(nAxisMode == AxisScaling.AXIS_MODE_NUMBER){
    		fUpperEdge = (Float)MaxValue;
    	}else{
    		MaxTime = (TimeFormat)MaxValue;
    	}
    }
    
    
    /**
     * Gets the minimum value (either a TimeFormat of Float object)
     * 
     * @return
     */
    public Object GetMinValue() {    	
        // A new Float is built on each call from the primitive edge.
        if(nAxisMode == AxisScaling.AXIS_MODE_NUMBER)
            return new Float(fLowerEdge);
        else
            return MinTime;
    }

    /**
     * Gets the maximum value (either a TimeFormat of Float object)
     * 
     * @return
     */
    public Object GetMaxValue() {
        if(nAxisMode == AxisScaling.AXIS_MODE_NUMBER)
            return new Float(fUpperEdge);
        else        
            return MaxTime;
    }
    
    /**
     * Sets the number of steps (from the root scaling context)
     * 
     * @param nSteps
     */
    public void SetSteps (int nSteps) {
        // Negative step counts are ignored and the previous count kept.
        if (nSteps >= 0)
            this.nSteps = nSteps;
    }

    /**
     * Gets the number of steps (from the root scaling context)
     * 
     * @return
     */
    public int GetSteps() {
        return nSteps;
    }

    /**
     * Returns the axis mode (2 for a float axis, otherwise time axis)
     * 
     * @return
     */
    public int GetAxisMode () {
        return nAxisMode;
    }
    
    /**
     * Compares the values of two ZoomStep's
     * 
     * @param CompareTo : ZoomStep to compare with
     * @return True if objects are equal
     */
    @Override
    public boolean equals (Object CompareTo) {
        if (!(CompareTo instanceof ZoomStep))
            return false;
        
        ZoomStep CompareStep = (ZoomStep)CompareTo;
        
        if (GetSteps() != CompareStep.GetSteps() ||
            GetAxisMode() != CompareStep.GetAxisMode())
            return false;
        // The edges are compared exactly, and these checks run even for time axes, where both
        // edges stay 0. A NaN edge makes a step unequal even to itself.
        if (fLowerEdge != CompareStep.fLowerEdge ||
            fUpperEdge != CompareStep.fUpperEdge)
            return false;

        if (CompareStep.MaxTime != null &&
            MaxTime != null && 
            !CompareStep.MaxTime.Equals(MaxTime))
            return false;
        if (CompareStep.MinTime != null && 
            MinTime != null &&
            !CompareStep.MinTime.Equals(MinTime))
            return false;

        return true;
    }
    
}
