package pritenix.prorep.cursor;

/**
 * This cursor shows only one active shaft speed (the base) and its harmonic
 * components
 */
public class HarmonicsCursor extends MultiCursor {

	/**
	 * Creates a new HarmonicCursor
	 * 
	 * @param nActive the active cursor, to be set by {@link #ChangeActiveCursor()}
	 * @param fValue the value of the active cursor
	 * @param nNum the number of harmonics to be taken into account (see {@link #ChangeNumberOfCursors(int)})
	 * @see #ChangeNumberOfCursors(int)
	 */
	public HarmonicsCursor(int nActive, float fValue, int nNum) throws IllegalArgumentException {
		// The constructor accepts only CURSOR_BASE or CURSOR_STOP, and only that cursor's value is
		// taken from fValue. UpdateCalculation then derives the other one.
		super();
		switch (nActive) {
		case CURSOR_BASE:
			nActiveCursor = nActive;
			fBaseValue = fValue;
			break;
		case CURSOR_STOP:
			nActiveCursor = nActive;
			fStopValue = fValue;
			break;
		default:
			throw new IllegalArgumentException("HarmonicsCursor: invalid cursor.");
		}
		
		// The count must be positive, because UpdateCalculation sizes the arrays as nNumCursors +
		// 1.
		if (nNum > 0) {
			nNumCursors = nNum;
			UpdateCalculation();
		} else {
			throw new IllegalArgumentException("HarmonicsCursor: invalid cursor count.");
		}
	}
	
	@Override
	public void ChangeNumberOfCursors(int nNum) throws IllegalArgumentException {
		
		int nNumOld;
		
		if (nNum > 0) {
			nNumOld = nNumCursors;
			nNumCursors = nNum;
			
			if (nActiveCursor == CURSOR_STOP) {
				// When stop is active, it is rescaled so that the base keeps its value. For
				// example, going from 3 to 5 harmonics gives a rate of 6 / 4 = 1.5, and a stop of
				// 200 (base 50) becomes 300, which is again 6 x 50.
				dLastChangeRate = (double)(nNumCursors + 1) / (double)(nNumOld + 1);
				fStopValue *= dLastChangeRate;
			} else {
				dLastChangeRate = 1;
			}
			UpdateCalculation();
		} else {
			throw new IllegalArgumentException("HarmonicsCursor: invalid cursor count.");
		}
	}


	@Override
	public int IndexOfActiveCursor() {
		int nActiveIndex = 0;
		
		if (nActiveCursor == CURSOR_STOP) {
			nActiveIndex = nNumCursors;
		}
		
		return nActiveIndex;
	}

	@Override
	protected void UpdateCalculation() {
		if (afCursorValues == null) {
			afCursorValues = new float[nNumCursors + 1];
			aszDescriptions = new String[nNumCursors + 1];
		} else {
			// The arrays are replaced only when the count changes. Otherwise they are refilled in
			// place, so arrays fetched earlier still show the new values.
			if (afCursorValues.length - 1 != nNumCursors) {
				afCursorValues = new float[nNumCursors + 1];
				aszDescriptions = new String[nNumCursors + 1];
			}
		}
		
		if (IsCursorActive(CURSOR_BASE)) {
			afCursorValues[0] = fBaseValue;
			aszDescriptions[0] = "M";
			for (int nIndex = 1; nIndex <= nNumCursors; nIndex++) {
				// Index i holds harmonic i + 1, so a base of 50 with 3 harmonics gives 50, 100,
				// 150, 200, and the stop follows as 200.
				afCursorValues[nIndex] = fBaseValue * (nIndex + 1);
				aszDescriptions[nIndex] = String.valueOf(nIndex + 1);
			}
			fStopValue = afCursorValues[nNumCursors];
		} else {
			afCursorValues[nNumCursors] = fStopValue;
			aszDescriptions[nNumCursors] = String.valueOf(nNumCursors + 1);
			for (int nIndex = nNumCursors - 1; nIndex >= 0; nIndex--) {
				// Here the base is derived from the stop instead, so a stop of 200 with 3
				// harmonics gives 50, 100, 150, 200.
				afCursorValues[nIndex] = fStopValue * (nIndex + 1) / (nNumCursors + 1);
				aszDescriptions[nIndex] = String.valueOf(nIndex + 1);
			}
			fBaseValue = afCursorValues[0];
			aszDescriptions[0] = "M";
		}
	}
}
