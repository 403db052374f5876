package pritenix.webomt.client.report;

import java.util.Comparator;

import pritenix.webomt.data.event.Marker;

/**
 * This class is used to compare markers, that they should be printed in the correct order:
 * by x coordinate first, then by marker id.
 *
 */
public class EventMarkerComparator implements Comparator
{

	  /**
	   * Orders markers by ascending x coordinate, then by ascending marker id. Arguments that are
	   * not Markers throw ClassCastException.
	   */
	  public int compare(Object Object1, Object Object2)
	  {
		int nReturn = 0;
		Marker Data1 = (Marker)Object1;
		Marker Data2 = (Marker)Object2;

		int nTime1 = Data1.getXCoordinate();
		int nTime2 = Data2.getXCoordinate();
		if( nTime1 < nTime2 ) nReturn = -1;
		else if( nTime1 > nTime2 ) nReturn = 1;
		else if( Data1.getMarkerId() < Data2.getMarkerId() ) nReturn = -1;
		else if( Data1.getMarkerId() > Data2.getMarkerId() ) nReturn = 1;
		else nReturn = 0;
		return nReturn;
	  }
}
