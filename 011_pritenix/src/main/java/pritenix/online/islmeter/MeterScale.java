package pritenix.online.islmeter;

/**
 * Calculates a scaling for a measuring device so that the 
 * measured value can be optimally presented.
 * <p> The user must define a minimum value, a maximum value,
 * the number of divisions and decide whether he/she wants an
 * automatic scaling or not. The scaling is then automatically calculated.
 */
public class MeterScale
{
	/** Minimum. */
	protected double dMin;
	/** Maximum. */
	protected double dMax;
	/** Range. */
	protected double dRange;
	/** Distance between two divisions. */
	protected double dDistance;
	/** Number of divisions */
	protected int nSteps;

	/** Constructor.
	 *
	 * Limits overall range to +/- 1000000
	 *
	 * @param bAutoScale boolean If <code>true</code>, <code>dMin</code> will be fixed and
	 *     <code>dMax</code> will be adjusted to the next alignable range. Otherwise both values
	 *     will be kept fixed.
	 * @param nSteps int Number of steps that is going to be used for the display. This value will be used for
	 *     calculation of the steps if <code>bAutoScale</code> is set to <code>true</code>.
	 * @param dMin double Minimum to deal with.
	 * @param dMax double Maximum to deal with.
	 */
	public MeterScale(boolean bAutoScale, int nSteps, double dMin, double dMax)
	{
		// Doubles beyond float range become infinities here and are then clamped by
		// determineScaling.
		determineScaling(bAutoScale, nSteps, (float)dMin, (float)dMax);
	}
	
	/** Intelligently determines the scaling for a value input range
	 *
	 * Limits overall range to +/- 1000000
	 *
	 * @param bAutoScale boolean If <code>true</code>, <code>fMin</code> will be fixed and
	 *     <code>fMax</code> will be adjusted to the next alignable range. Otherwise both values
	 *     will be kept fixed.
	 * @param nSteps int Number of steps that is going to be used for the display. This value will be used for
	 *     calculation of the steps if <code>bAutoScale</code> is set to <code>true</code>.
	 * @param fMin float This value position will be fixed.
	 * @param fMax float This value parameter will be fixed or expanded depending on <code>bAutoscale</code>.
	 * @see #getSteps
	 */
	private void determineScaling(boolean bAutoScale, int nSteps, float fMin, float fMax)
	{
		// fix inconsistent data
		if(Float.isNaN(fMin))
			fMin = -1000000f;
		if(Float.isNaN(fMax))
			fMax =  1000000f;
		// Any infinite limit is replaced by the +/-1000000 bound. A +infinite minimum also becomes
		// -1000000.
		if(fMin == Float.NEGATIVE_INFINITY)
			fMin = -1000000f;
		if(fMin == Float.POSITIVE_INFINITY)
			fMin = -1000000f;
		if(fMax == Float.NEGATIVE_INFINITY)
			fMax =  1000000f;
		if(fMax == Float.POSITIVE_INFINITY)
			fMax =  1000000f;

		// Equal limits would give a zero range and step. This widens the range by 100 and forces
		// auto-scaling with 10 steps.
		if(fMin == fMax)
		{
			fMax += 100;
			nSteps = 10;
			bAutoScale = true;
		}
		
		// At least 3 steps are used, which also keeps the division below away from zero or
		// negative counts.
		if(nSteps < nMIN_STEPS)
			nSteps = nMIN_STEPS;

		if(bAutoScale)
		{
			// Example: min 0, max 73, 10 steps gives a step of 10, so the loop below stops at a
			// maximum of 80.
			dDistance = getSteps(fMin, fMax, nSteps);

			// smallest max value greater than fMax, with one of the dDistance steps between [fMin, +inf]
			float fNewMax = fMin;
			int nCalcSteps = 0;
			while(fNewMax < fMax)
			{
				fNewMax += dDistance;
				nCalcSteps ++;
			}

			dMin = fMin;
			dMax = fNewMax;
			dRange = Math.abs(dMax - dMin);
		}
		else
		{
			dMin = fMin;
			dMax = fMax;
			dRange = Math.abs(dMax - dMin);
			dDistance = dRange / (double)nSteps;
		}

		// The count is recomputed and truncated, so it can differ from the requested one (8 in the
		// example above).
		this.nSteps = (int)(dRange/dDistance);
	}

	/** Calculates step value.
	 *
	 * Searches for the smallest greater/equal of from
	 * {1.0, 2.0, 5.0, 10.0} * 10^i (i = integer) that
	 * breaks up the interval into at most nDefaultSteps parts.
	 * In other words, calculates the smallest possible value
	 * step distance that breaks up given range into at most
	 * nDefaultSteps parts.
	 *
	 * @param fMin float Range's lower limit.
	 * @param fMax float Range's upper limit.
	 * @param nDefaultSteps int 'Target' number of steps that should break up given range.
	 *     But note that final step number could be lower than given.
	 * @return float Step value. 
	 */
	private float getSteps(float fMin, float fMax, int nDefaultSteps)
	{
		double dLn10 = Math.log(10);
		float fStep = (fMax - fMin) / (float)nDefaultSteps;
		// The int cast truncates toward zero, so for steps below 1 the exponent comes out one too
		// high; the decrement corrects it. Example: 0.25 gives exponent -1 and mantissa 2.5.
		int nPower = (int)(Math.log(fStep) / dLn10);

		if(fStep < 1f)
			nPower--;

		fStep *= Math.exp(dLn10 * (-nPower));
		// Truncating and adding one always moves the mantissa upward: 7.3 becomes 8, then the loop
		// goes to 10, and an exact 2.0 goes on to 5.
		fStep = (int)fStep + 1;

		while(fStep != 1 && fStep != 2 && fStep != 5 && fStep != 10 && fStep <= 10)
			fStep++;

		// A mantissa of 10 or more becomes 11 above and is brought back to 10 here.
		if(fStep > 10)
			fStep = 10;

		fStep *= Math.exp(dLn10 * nPower);
		
		// round step value to 4 decimal places, unless that would make it zero
		float fRounded = ((float)Math.rint(fStep * 10000)) / 10000;
		if(fRounded > 0)
			fStep = fRounded;

		return fStep;
	}
	
	/** Constant for minimum steps to be created. */
	private final int nMIN_STEPS = 3;
}
