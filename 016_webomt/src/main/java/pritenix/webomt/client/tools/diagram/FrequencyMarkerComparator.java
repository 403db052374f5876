/*
 * Compares two FreqMarkerInfo objects only on whether their marker visibility matches, returning 0
 * when it does and -1 otherwise, never a positive value. Markers are compared pairwise by index:
 * same marker count, same visible flag and same child visibility arrays, with a null marker array
 * counted as empty.
 */
package pritenix.webomt.client.tools.diagram;

import java.util.Comparator;

import pritenix.webomt.data.freqmarker.FreqMarker;
import pritenix.webomt.data.freqmarker.FreqMarkerInfo;

public class FrequencyMarkerComparator implements Comparator
{
    @Override
    public int compare(Object Obj1, Object Obj2)
    {
        int nEquals = 0;
        
        // Any other argument, null included, fails the instanceof test and raises
        // ClassCastException.
        if(Obj1 instanceof FreqMarkerInfo && Obj2 instanceof FreqMarkerInfo)
        {
            FreqMarkerInfo Marker1 = (FreqMarkerInfo)Obj1;
            FreqMarkerInfo Marker2 = (FreqMarkerInfo)Obj2;
            FreqMarker[] aFreqMarkers1 = Marker1.getFreqMarkers();
            // Because a null marker array is treated as empty, null and empty compare equal.
            if(aFreqMarkers1 == null)
            {
                aFreqMarkers1 = new FreqMarker[0];
            }
           
            FreqMarker[] aFreqMarkers2 = Marker2.getFreqMarkers();
            if(aFreqMarkers2 == null)
            {
                aFreqMarkers2 = new FreqMarker[0];
            }
            
            // Unequal counts give -1 in either argument order, so swapping the arguments never
            // yields a positive result.
            if(aFreqMarkers1.length != aFreqMarkers2.length)
            {
                return -1;
            }
            
            for(int nMarkerIndex = 0; nMarkerIndex < aFreqMarkers1.length; nMarkerIndex++)
            {
                boolean bVisible1 = aFreqMarkers1[nMarkerIndex].isVisible();
                boolean bVisible2 = aFreqMarkers2[nMarkerIndex].isVisible();
                if(bVisible1 != bVisible2)
                {
                    return -1;
                }
                
                boolean[] aChildsVisible1 = aFreqMarkers1[nMarkerIndex].getChildsVisible();
                boolean[] aChildsVisible2 = aFreqMarkers2[nMarkerIndex].getChildsVisible();
                
                // Child arrays match when both are null, or when both have the same length and the
                // same entries. Exactly one null array gives -1.
                if(aChildsVisible1 != null && aChildsVisible2 != null)
                {
                    if(aChildsVisible1.length != aChildsVisible2.length)
                    {
                        return -1;
                    }
                    
                    for(int nChildIndex = 0; nChildIndex < aChildsVisible1.length; nChildIndex++)
                    {
                        if(aChildsVisible1[nChildIndex] != aChildsVisible2[nChildIndex])
                        {
                            return -1;
                        }
                    }
                }
                else if (aChildsVisible1 != null && aChildsVisible2 == null)
                {
                    return -1;
                }
                else if(aChildsVisible1 == null && aChildsVisible2 != null)
                {
                    return -1;
                }
            }
        }
        else
        {
            throw new ClassCastException("FreqMarkerInfo object expected!");
        }
        
        // Reached only when every marker matched, so the result is 0.
        return nEquals;
    }
}
