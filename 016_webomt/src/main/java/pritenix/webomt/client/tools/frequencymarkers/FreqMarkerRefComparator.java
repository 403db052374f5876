/*
 * Orders FreqMarkerRef objects by getFreqSetId(), ascending by default or descending when the
 * order flag is false. The flag can be switched later through SetCompareOrder, which changes the
 * order of any sort that uses this comparator afterwards.
 */
package pritenix.webomt.client.tools.frequencymarkers;

import java.util.Comparator;

import pritenix.webomt.sapimport.FreqMarkerRef;

public class FreqMarkerRefComparator implements Comparator
{

  private boolean bIsAscent;


  public FreqMarkerRefComparator()
  {
    super();
    bIsAscent = true;
  }

  public FreqMarkerRefComparator(boolean bIsAscent)
  {
    super();
    SetCompareOrder(bIsAscent);
  }

  public int compare(Object Object1, Object Object2)
  {
    int nResult = 0;

    FreqMarkerRef Ref1 = null;
    FreqMarkerRef Ref2 = null;

    // An argument that is not a FreqMarkerRef, including null, stays null and sorts before a real
    // reference.
    if (Object1 instanceof FreqMarkerRef)
    {
      Ref1 = (FreqMarkerRef)Object1;
    }
    if (Object2 instanceof FreqMarkerRef)
    {
      Ref2 = (FreqMarkerRef)Object2;
    }
    if (Ref1 != null && Ref2 != null)
    {
      // The sign of the id difference decides the order, e.g. ids 7 and 3 give 4, so the first
      // sorts after the second.
      nResult = Ref1.getFreqSetId() - Ref2.getFreqSetId();
    }
    else if (Ref1 == null)
    {
      nResult = -1;
    }
    else if (Ref2 == null)
    {
      nResult = 1;
    }
    else
    {
      nResult = 0;
    }
    // For descending order the whole result is negated, including the non-reference cases.
    if (!bIsAscent)
    {
      nResult = -nResult;
    }
    return (nResult);

  }

  public void SetCompareOrder(boolean bIsAscent)
  {
    this.bIsAscent = bIsAscent;
  }

}
