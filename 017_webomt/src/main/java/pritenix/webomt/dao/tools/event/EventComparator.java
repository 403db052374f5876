/*
 * Tests two Event objects for equality by code, mimosa id and name, treating a null code or name
 * as an empty string. compare returns 0 when all three match and 1 otherwise, so it never orders
 * events.
 */
package pritenix.webomt.dao.tools.event;

import java.util.Comparator;

import pritenix.webomt.data.event.Event;

/**
 * Comparator class for event objects.
 */
public class EventComparator implements Comparator
{
	public static final int COMPARE_STAGE_NUMBER = 0;
	public static final int COMPARE_ALL = 1;
	
	public EventComparator()
	{

	}
    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object Object1, Object Object2)
    {
        // Defaults to 1, the result for any mismatch.
        int nReturn = 1;
        
        Event EventOne = (Event)Object1;
        Event EventTwo = (Event)Object2;
        
        String szNameOne = EventOne.getName();
        if(szNameOne == null)
        	szNameOne = "";
        
        String szNameTwo = EventTwo.getName();
        if(szNameTwo == null)
        	szNameTwo = "";
        
        String szCodeOne = EventOne.getCode();
        if(szCodeOne == null)
        	szCodeOne = "";
        
        String szCodeTwo = EventTwo.getCode();
        if(szCodeTwo == null)
        	szCodeTwo = "";
        	
		// After the substitution above, a null name matches an empty name, and likewise for codes.
		if(szCodeOne.equals(szCodeTwo) &&
		      EventOne.getMimosaId() == EventTwo.getMimosaId() &&
		      szNameOne.equals(szNameTwo))
		      nReturn = 0;
        
        return nReturn;
    }
}
