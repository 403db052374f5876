/*
 * Keeps a non-null string ID together with an ordered, growable list of values, which callers fill
 * and read back by position. Adding or setting a null value throws, while reading past the end
 * yields null instead of an exception. The list field is package-visible, so subclasses in this
 * package walk it directly.
 */
package pritenix.tools.configfile;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

class BaseEntry {

	public BaseEntry(String szID, int nInitCapacity)
	        throws NullPointerException {

    if (szID == null) {
        throw new NullPointerException();
    } 
		// else

    this.szID = szID;
    // nInitCapacity only sizes the initial storage; the list always starts empty.
    Elements  = new Vector(nInitCapacity);

	} 

	public String getID() {
		return szID;
	} 

	public void setID(String szID) throws NullPointerException {

    if (szID == null) {
        throw new NullPointerException();
    } 
		// else

    this.szID  = szID;

	} 

	public boolean equalsID(String szID) {
		// The comparison is case-sensitive, and a null argument simply gives false.
		return this.szID.equals(szID);
	} 

	/**
	 * Counts by walking the enumeration, so the result equals the list size; e.g. three stored
	 * values give 3.
	 */
	public int getNrOfElements() {

    if (Elements.isEmpty()) {
        return 0;
    } 
		// else

    int nCount = 0;
    
    Enumeration EnumElements = Elements.elements();

    while (EnumElements.hasMoreElements()) {

        EnumElements.nextElement();
        ++nCount;
    }

    return nCount;

	}

	/**
	 * The copy is shallow: callers may reorder or trim it without affecting this entry, but the
	 * stored objects are shared. An empty list throws rather than returning an empty copy.
	 */
	public Vector getElements()
		throws NoSuchElementException {

		if (Elements.isEmpty()) {
			throw new NoSuchElementException();
		} 

		// else

		return (Vector) Elements.clone();

	} 

	public Object getElement() {
		
		try {
			return getElement(0);
		}		
		catch (ArrayIndexOutOfBoundsException DummyException) {
			return null;
		}

	}

	/**
	 * Any index outside 0..size-1, negative ones included, yields null instead of an exception.
	 */
	public Object getElement(int nNr) {
		
		try {
			return Elements.elementAt(nNr);
		}		
		catch (ArrayIndexOutOfBoundsException DummyException) {
			return null;
		}

	}

	public void setElementAt(Object Value, int nNr)
		throws NullPointerException {

		if (Value == null) {
			throw new NullPointerException();
		} 

		// else

		Elements.setElementAt(Value, nNr);

	}

	public void addElement(Object Value)
		throws NullPointerException {

		if (Value == null) {
			throw new NullPointerException();
		} 

		// else

		Elements.addElement(Value);

	}

	public void addElementAt(Object Value, int nNr)
		throws NullPointerException {

		if (Value == null) {
			throw new NullPointerException();
		} 

		// else

		Elements.insertElementAt(Value, nNr);

	}

	public void removeElement(int nNr) {
		Elements.removeElementAt(nNr);
	}

	public void removeAllElements() {
		Elements.removeAllElements();	
	}

	/**
	 * Joins the values with single spaces, e.g. "80" and "81" give "80 81". Returns null when the
	 * list is empty or when any value is not a String.
	 */
	public String toString() {

		if (Elements.isEmpty()) {
			return null;
		}

		// else

		try {

			Enumeration EnumElements = Elements.elements();
			StringBuffer Parameters = new StringBuffer();

			while (EnumElements.hasMoreElements()) {

				Parameters.append((String) EnumElements.nextElement());

				if (EnumElements.hasMoreElements()) {
					Parameters.append(" ");
				}

			}

			return Parameters.toString();

		}
		catch (ClassCastException ErrorException) {			
		}	

		return null;

	}

	private String		szID;		
	Vector				Elements;

}
