/*
 * Orders Marker objects by ascending x coordinate, returning -1, 0 or 1; no other marker field is
 * looked at.
 */
package pritenix.webomt.dao.tools.event;

import java.util.Comparator;

import pritenix.webomt.data.event.Marker;

/**
 * Comparator class for markers.
 */
public class EventMarkerComparator implements Comparator
{
    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object Object1, Object Object2)
    {
        int nReturn = 1;
        
        Marker MarkerOne = (Marker)Object1;
        Marker MarkerTwo = (Marker)Object2;
        
        // For example, x values 3 and 8 give -1, 8 and 3 give 1, and equal values give 0.
        if(MarkerOne.getXCoordinate() < MarkerTwo.getXCoordinate())
            nReturn = -1;
        else if(MarkerOne.getXCoordinate() > MarkerTwo.getXCoordinate())
            nReturn = 1;
        else
            nReturn = 0;
        
        return nReturn;
    }
}
