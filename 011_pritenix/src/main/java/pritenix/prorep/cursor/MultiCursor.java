package pritenix.prorep.cursor;

import java.awt.Color;

/**
 * Base class to be derived by any type of cursor used in a chart.<br>
 * The user interface shall be build inside the <code>paint()</code> method
 * of the panel with the help of the getter methods provided in this class.<br>
 * The following cursors are prepared:
 * <ul>
 * <li>harmonical: {@link HarmonicsCursor}.</li>
 * <li>sub harmonical: {@link SubHarmonicsCursor}.</li>
 * <li>side bands: {@link SideBandCursor}.</li>
 * </ul>
 * A cursor has two points, as defined in the static members of the class:
 * base and stop. The active one can be moved by the user. This user action
 * will lead to a change in all other values, according to the
 * specific structure of the cursor.
 */
public abstract class MultiCursor {

	/** Constant representing the base value of this cursor */
	public static final int	CURSOR_BASE = 1;
	/** Constant representing the stop value of this cursor */
	public static final int	CURSOR_STOP = 2;
	
	/** Stores the number of different cursors belonging to this entity */
	protected int		nNumCursors;
	/** Stores which cursor is target of user actions */
	protected int		nActiveCursor;
	/** Stores the stop value of this cursor */
	protected float	fStopValue;
	/** Stores the base value of this cursor */
	protected float	fBaseValue;
	/** Stores the relative increase of all cursor's distances during
	 * the last change of cursor numbers */
	protected double	dLastChangeRate;
	/** Stores the values of all the different sub cursors belonging to this cursor */
	protected float[]	afCursorValues;
	/** Stores the short description of what these cursors represent */
	protected String[]	aszDescriptions;
	
	
	/** Default constructor, sets internally active cursor to {@link #CURSOR_BASE} */
	public MultiCursor() {
		super();
		
		nActiveCursor = CURSOR_BASE;	// all derived classes under control
		dLastChangeRate = 1;			// same rate
	}
	
	/**
	 * Returns the index of the cursor representing the measured vibration value.
	 * @return index of the measured value
	 */
	public abstract int IndexOfActiveCursor();


	/**
	 * Returns the relative distance by which all points have been moved after
	 * operations with different number of cursors
	 * @return rate 
	 */
	public final double GetLastChangeRate() {
		// Only an override of ChangeNumberOfCursors that sets it yields a value other than the 1
		// set in the constructor.
		return dLastChangeRate;
	}


	/**
	 * Returns a pointer to the internal array of cursor values.<br>
	 * The feature has been provided to avoid multiple method calls to this class,
	 * for the sake of performance. It is fast design, but not object oriented...
	 * 
	 * @return an array of cursor values
	 */
	public final float[] GetCursorValues() {
		// The internal array is returned, not a copy, so writing into it changes the cursor's
		// state. The subclasses allocate a new array when the count changes, so it must be fetched
		// again after ChangeNumberOfCursors.
		return afCursorValues;
	}


	/**
	 * Returns a pointer to the internal array of cursor descriptions.<br>
	 * The feature has been provided to avoid multiple method calls to this class,
	 * for the sake of performance.
	 * 
	 * @return an array of cursor descriptions
	 * @see #GetCursorValues()
	 */
	public final String[] GetDescriptions() {
		return aszDescriptions;
	}


	/**
	 * Returns the color used for drawing of the cursors
	 * @return current color
	 */
	public final Color GetDrawingColor() {
		// The color is black until SetDrawingColor is called with a non-null value.
		return CursorColor;
	}

	/**
	 * Sets a new color to be used for drawing cursors.<br>
	 * Cannot set to null, keeps current color in that case.
	 * 
	 * @param Col new color to use
	 */
	public final void SetDrawingColor(Color Col) {
		if (Col != null) {
			CursorColor = Col;
		}
	}

	/**
	 * Returns whether the cursor specified by nCursor is currently active or not
	 * @param nCursor cursor to be tested
	 * @return true if active, false otherwise
	 */
	public final boolean IsCursorActive(int nCursor) {
		boolean bIsActive = false;
		
		if (nActiveCursor == nCursor) {
			bIsActive = true;
		}
		
		return bIsActive;
	}

	/**
	 * This method allows the change of one of the cursors.<br>
	 * This will trigger an automatic re-calculation of the whole
	 * cursor values in this entity, according to the actual type
	 * of cursor.
	 * 
	 * @param nCursor cursor to be changed, either {@link #CURSOR_BASE} or {@link #CURSOR_STOP}
	 * @param fNewValue the new value for the given cursor
	 * @throws IllegalArgumentException
	 * @return always returns true
	 */
	public boolean ChangeCursorValue(int nCursor, float fNewValue) throws IllegalArgumentException {
		
		switch (nCursor) {
		case CURSOR_BASE:
			// Either value may be set here, but UpdateCalculation in the subclasses may overwrite
			// the value that is not active.
			fBaseValue = fNewValue;
			break;
		case CURSOR_STOP:
			fStopValue = fNewValue;
			break;
		default:
			throw new IllegalArgumentException("HarmonicsCursor: invalid cursor.");
		}
		
		// Recalculation always follows, so the arrays match the new value before returning.
		UpdateCalculation();
		
		// Subclasses that reject a value can return false instead; SideBandCursor does so.
		return true;
	}

	/**
	 * Sets a new position for the cursor currently in edit state
	 * (see {@link #ChangeActiveCursor()}).
	 * @param fNewValue new position of the cursor 
	 * @return true if all went fine, false otherwise
	 * @throws IllegalArgumentException
	 */
	public boolean ChangeActiveCursorValue(float fNewValue) {
		// Whichever cursor is currently active receives the value, through the possibly overridden
		// ChangeCursorValue.
		return ChangeCursorValue(nActiveCursor, fNewValue);
	}


	/**
	 * This method has the effect to swap the edit state of both cursors
	 * @return the new position of the selected cursor
	 */
	public float ChangeActiveCursor() {
		
		// This toggles between base and stop. An unknown state is left as it is.
		switch (nActiveCursor) {
		case CURSOR_BASE:
			nActiveCursor = CURSOR_STOP;
			break;
		case CURSOR_STOP:
			nActiveCursor =	CURSOR_BASE;
			break;
		default:
			break;
		}
		
		// The value of the newly active cursor is returned as stored; no recalculation takes
		// place.
		return ((nActiveCursor == CURSOR_BASE) ? fBaseValue : fStopValue);
	}
	
	/**
	 * Allows the change of numbers of different sub-cursors
	 * @param nNum the new number of sub cursors
	 * @throws IllegalArgumentException
	 */
	public void ChangeNumberOfCursors(int nNum) throws IllegalArgumentException {
		
		// Only the count is changed here, and dLastChangeRate keeps its previous value.
		if (nNum > 0) {
			nNumCursors = nNum;
			UpdateCalculation();
		} else {
			throw new IllegalArgumentException("HarmonicsCursor: invalid cursor count.");
		}
	}
	

	/**
	 * This method causes the inherited entity to update its internal arrays,
	 * provide them with new values. This is one of the points of differentiation
	 * among different types of cursors.
	 */
	protected abstract void UpdateCalculation();


	/** Stores the color used for drawing cursors */
	private Color	CursorColor = Color.black;
}
