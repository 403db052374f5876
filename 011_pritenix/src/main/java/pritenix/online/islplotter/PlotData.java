package pritenix.online.islplotter;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Interface for class managing data to be displayed.
 */
public interface PlotData extends Cloneable
{
	/** Determine if this object contains any initialized data.
	 * @return boolean If true, this object contains data.
	 */
	public boolean isInitialized();
	
	/** Add element whose data are typed.
	 * @param lTime long Time information.
	 * @param fValue float Value to be saved.
	 * @return boolean True If successful.
	 */
	public boolean addElement(long lTime, float fValue);
	
	/** Add generic element.
	 * @param Element Object Element that is going to be saved.
	 * @return boolean True If successful.
	 */
	public boolean addElement(Object Element);
	
	/** Get element by position.
	 * @param nPosition int Position of element.
	 * @return double[] Element data at position nPosition.
	 * @exception java.util.NoSuchElementException Requested position has no data.
	 */
	public double[] getElement(int nPosition) throws NoSuchElementException;
	
	/** Get time position of element with a specific value.
	 * The time value returned will be the largest time value for
	 * a value match smaller than the given value.
	 *
	 * If value not found, returns nTimeNotFound.
	 *
	 * @param lValue long Value that is going to be searched in hs.
	 * @param nStartPosition int Position for start of search backwards. If any position is given,
	 *     there will be no check if the start position actually is within data boundaries. This should
	 *     be known by the caller.
	 * @return int Position of element with time greater/equal to given value. 
	 * @exception java.util.NoSuchElementException Requested time value has no data.
	 */
	public int getElementByValue(long lValue, int nStartPosition) throws NoSuchElementException;

	/** Returns time value of first data to be displayed.
	 * If no data are contained in this class, returns MIN_TIME. Be
	 * sure to take care about MIN_TIME as return value!
	 * @return int First position for display.
	 * @exception java.util.NoSuchElementException Requested time value has no data.
	 */
	public int getFirstPosition() throws NoSuchElementException;

	/** Returns time value of last data to be displayed.
	 * If no data are contained in this class, returns MIN_TIME. Be
	 * sure to take care about MIN_TIME as return value!
	 * @return int Last position for display.
	 * @exception java.util.NoSuchElementException Requested time value has no data.
	 */
	public int getLastPosition() throws NoSuchElementException;

	/** Returns time value of next data to be displayed.
	 * If no next data are contained in this class, returns MIN_TIME. Be
	 * sure to take care about MIN_TIME as return value!
	 * @param nPosition int Next position after this.
	 * @return int Next position for display.
	 * @exception java.util.NoSuchElementException Requested time value has no data.
	 */
	public int getNextPosition(int nPosition) throws NoSuchElementException;

	/** Get element that matches the specified data.
	 * @param Element Object Element that is going to be matched.
	 * @return double[] Element data that matches the specified position.
	 * @exception java.util.NoSuchElementException Requested position has no data.
	 */
	public double[] getElement(Object Element);
	
	/** Returns enumeration of data to be reported on this interface.
	 * @return Enumeration Element enumeration.
	 */
	public Enumeration elements();

	/** Returns a clone of this object.
	 * @return Object The cloned object.
	 */
	public Object clone();
}
