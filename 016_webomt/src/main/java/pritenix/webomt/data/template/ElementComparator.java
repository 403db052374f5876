package pritenix.webomt.data.template;

import java.util.Comparator;

import pritenix.webomt.client.report.template.element.TemplateElement;

/**
 * This is a implementation of the <code>Comparator</code> interface for  
 * {@link TemplateElement} objects.
 * Only ordering by position is supported.
 *
 */
public class ElementComparator implements Comparator
{
  /**
   * Compare by position
   */
  public static final int COMPARE_BY_POSITION = 0;
  /**
   * Compare by attributes
   */
  public static final int COMPARE_BY_ATTRIBUTES = 1;

  /**
   * Position differences smaller than this constant are treated as
   * the same position.
   */
  private static final int POS_DELTA_TOLERANCE = 1500;

  /**
   * Creates a comparator which implements the given
   * sorting algorithm.
   *
   * @param nComparisonMode defines the algorithm the comparator
   *                        should implement for ordering of
   *                        <code>TemplateElements</code>
   */
  public ElementComparator(int nComparisonMode)
  {
    // Only COMPARE_BY_POSITION is accepted. COMPARE_BY_ATTRIBUTES, like any other value, throws
    // IllegalArgumentException.
    switch(nComparisonMode)
    {
      case COMPARE_BY_POSITION :
        nCompareMode = nComparisonMode;
        break;
      default :
        throw new IllegalArgumentException("Illegal comparison mode.");
    }
  }

  /**
   * Implementation of the compare method of the <code>Comparator</code> interface.
   * 
   * @param First First <code>TemplateElement</code> object.
   * @param Other Other <code>TemplateElement</code> object.
   * @return a positive value if First > Other<br>
   *         0 if First == Other<br>
   *         a negative value if First < Other
   */
  public int compare(Object First, Object Other)
  {
    int nResult = 0;
    TemplateElement FirstElement = (TemplateElement)First,
                    OtherElement = (TemplateElement)Other;

    // For elements which have the same start y-position. Otherwise it is 
    // not possible to order them (e.g. a vertical line with a very small 
    // y-distance.
    nResult = FirstElement.getPosY() - OtherElement.getPosY();
    // A Y difference strictly inside ±1500 counts as the same row, and X decides. For example, Y
    // 1000 against 2000 gives -1000, so X is compared: 5000 against 3000 gives 2000, and First
    // sorts after Other.
    if(nResult > -POS_DELTA_TOLERANCE  &&
       nResult <  POS_DELTA_TOLERANCE)
    {
      nResult = FirstElement.getPosX() - OtherElement.getPosX();
      if(nResult > -POS_DELTA_TOLERANCE  &&
         nResult <  POS_DELTA_TOLERANCE)
      {
        // When X is also within tolerance, the raw Y difference decides, even if it is small.
        nResult = FirstElement.getPosY() - OtherElement.getPosY();
      }
    }

    return(nResult);
  }

  /**
   * Implementation of the equals method of the <code>Comparator</code> interface.
   *
   * @param That Object to compare this <code>ElementComparator</code> object with.
   * @return true, if this Object is the same as That object.
   */
  public boolean equals(Object That)
  {
    boolean bEqual = false;

    // Equality depends only on the class and the compare mode.
    if(That != null  &&
       this.getClass() == That.getClass()  &&
       this.nCompareMode == ((ElementComparator)That).GetCompareMode())
    {
      bEqual = true;
    }

    return(bEqual);
  }

  /**
   * Since no unique key attributes for <code>TemplateElement</code> objects
   * is defined, it only uses the sort mode as hashcode.
   * @return the hashcode of the sort mode
   */
  public int hashCode()
  {
    // Uses the same single field as equals, so equal comparators always give equal hash codes.
    return(new Integer(nCompareMode).hashCode());
  }

  /**
   * Provides access to the defined sort mode for this comparator.
   *
   * @return see description
   */
  public int GetCompareMode()
  {
    return(nCompareMode);
  }

  private int nCompareMode;
}
