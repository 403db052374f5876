package pritenix.prorep.cursor;

/**
 * This cursor shows a zoomed view starting from a given main frequency. Its
 * extension can be changed by the user.
 */
public class SideBandCursor extends MultiCursor {

	/**
	 * Creates a new SideBandCursor.<br>
	 * The smaller of both values becomes the base, the larger the stop value.
	 * For normal usage see {@link #ChangeCursorValue(int, float)}.
	 * 
	 * @param nActive the cursor to be active, either {@link #CURSOR_BASE} or {@link #CURSOR_STOP}
	 * @param fFirstValue the value of one of the reference frequencies
	 * @param fSecondValue the value of the other point
	 * @param nNum the level of surrounding shown
	 * @see #ChangeNumberOfCursors(int)
	 */
	public SideBandCursor(int nActive, float fFirstValue, float fSecondValue, int nNum) throws IllegalArgumentException {
		super();
		
		switch (nActive) {
		case CURSOR_BASE:
		case CURSOR_STOP:
			nActiveCursor = nActive;
			// Sorting the two values establishes base <= stop from the start, whichever order they
			// are passed in.
			fBaseValue = Math.min(fFirstValue, fSecondValue);
			fStopValue = Math.max(fFirstValue, fSecondValue);
			
			if (nNum > 0) {
				nNumCursors = nNum;
				// Only the first change that crosses base and stop is allowed, and it swaps them.
				bFirstCall = true;
				UpdateCalculation();
			} else {
				throw new IllegalArgumentException("HarmonicsCursor: invalid cursor count.");
			}
			break;
		default:
			throw new IllegalArgumentException("HarmonicsCursor: invalid cursor.");
		}
	}

	@Override
	public int IndexOfActiveCursor() {
		// The base sits in the middle at index nNumCursors; the stop maps to the last index, 2 *
		// nNumCursors.
		int nActiveIndex = nNumCursors;
		
		if (nActiveCursor == CURSOR_STOP) {
			nActiveIndex = afCursorValues.length - 1;
		}
		
		return nActiveIndex;
	}

	@Override
	public boolean ChangeCursorValue(int nCursor, float fNewValue) throws IllegalArgumentException {
		
		boolean bChanged = true;
		
		switch (nCursor) {
		case CURSOR_BASE:
			// After the first swap, a value that would cross the other cursor is rejected and
			// false is returned. The arrays are still recalculated.
			if (fNewValue <= fStopValue) {
				fBaseValue = fNewValue;
			} else {
				if (bFirstCall) {
					fBaseValue = fStopValue;
					fStopValue = fNewValue;
					bFirstCall = false;
				} else {
					bChanged = false;
				}
			}
			break;
		case CURSOR_STOP:
			if (fNewValue >= fBaseValue) {
				fStopValue = fNewValue;
			} else {
				if (bFirstCall) {
					fStopValue = fBaseValue;
					fBaseValue = fNewValue;
					bFirstCall = false;
				} else {
					bChanged = false;
				}
			}
			break;
		default:
			bChanged = false;
			throw new IllegalArgumentException("HarmonicsCursor: invalid cursor.");
		}
		
		UpdateCalculation();
		
		return bChanged;
	}

	@Override
	protected void UpdateCalculation() {
		
		if (afCursorValues == null) {
			afCursorValues = new float[2 * nNumCursors + 1];
			aszDescriptions = new String[2 * nNumCursors + 1];
		} else {
			// The array length is 2n + 1, so the integer division yields n; a length of 7 gives 3.
			if ((afCursorValues.length / 2) != nNumCursors) {
				afCursorValues = new float[2 * nNumCursors + 1];
				aszDescriptions = new String[2 * nNumCursors + 1];
			}
		}
		
		int nMidIndex = nNumCursors;
		// Lines are spaced fTotDiff / n apart on both sides of the base. Base 100, stop 106 and n
		// = 3 give 94, 96, 98, 100, 102, 104, 106, so the stop is the outermost upper line.
		float fTotDiff = Math.abs(fStopValue - fBaseValue);
		
		afCursorValues[nMidIndex] = fBaseValue;
		aszDescriptions[nMidIndex] = "M";
		for (int nIndex = 1; nIndex <= nNumCursors; nIndex++) {
			afCursorValues[nMidIndex + nIndex] = fBaseValue + (fTotDiff * nIndex / nNumCursors);
			afCursorValues[nMidIndex - nIndex] = fBaseValue - (fTotDiff * nIndex / nNumCursors);
			// Lines on both sides get the same label, their distance from the base in steps.
			aszDescriptions[nMidIndex + nIndex] = String.valueOf(nIndex);
			aszDescriptions[nMidIndex - nIndex] = String.valueOf(nIndex);
		}
	}


	/** Keeps memory whether base and stop may still be swapped by the next change, reset after the first swap */
	private boolean	bFirstCall;
}
