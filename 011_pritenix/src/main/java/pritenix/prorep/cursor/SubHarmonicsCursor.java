package pritenix.prorep.cursor;

public class SubHarmonicsCursor extends MultiCursor {

	/**
	 * Creates a new SubHarmonicsCursor
	 * @param fValue the base value to be used
	 * @param nNum the number of sub harmonics to be used
	 * @throws IllegalArgumentException
	 * @see #ChangeNumberOfCursors(int)
	 */
	public SubHarmonicsCursor(float fValue, int nNum) throws IllegalArgumentException {
		super();
		
		if (nNum > 0) {
			nNumCursors = nNum;
			// Only the base can be moved; the stop merely mirrors it.
			nActiveCursor = CURSOR_BASE;		// fixed here
			fBaseValue = fValue;
			UpdateCalculation();
		} else {
			throw new IllegalArgumentException("HarmonicsCursor: invalid cursor count.");
		}
	}
	
	@Override
	public int IndexOfActiveCursor() {
		// The base (M) is always the last entry, after all sub harmonics.
		return nNumCursors;
	}
	
	@Override
	public boolean ChangeCursorValue(int nCursor, float fNewValue) throws IllegalArgumentException {
		// The cursor argument is ignored, so any call moves the base.
		return super.ChangeCursorValue(CURSOR_BASE, fNewValue);
	}


	/**
	 * This changes no state. It returns the cursor count as a float, whatever nCursor holds.
	 */
	public float ChangeActiveCursor(int nCursor) throws IllegalArgumentException {
		return nNumCursors;
	}
	
	@Override
	protected void UpdateCalculation() {
		if (afCursorValues == null) {
			afCursorValues = new float[nNumCursors + 1];
			aszDescriptions = new String[nNumCursors + 1];
		} else {
			if (afCursorValues.length - 1 != nNumCursors) {
				afCursorValues = new float[nNumCursors + 1];
				aszDescriptions = new String[nNumCursors + 1];
			}
		}
		
		afCursorValues[nNumCursors] = fBaseValue;
		aszDescriptions[nNumCursors] = "M";
		for (int nIndex = 1; nIndex <= nNumCursors; nIndex++) {
			// Fractions run in ascending order towards the base. A base of 120 with 3 gives 30
			// (1/4), 40 (1/3), 60 (1/2), 120 (M).
			afCursorValues[nNumCursors - nIndex] = fBaseValue / (nIndex + 1);
			aszDescriptions[nNumCursors - nIndex] = "1/" + String.valueOf(nIndex + 1); 
		}
		
		fStopValue = afCursorValues[nNumCursors];					// will never be active...
	}
}
