package pritenix.webomt.dao.tools.meas;

import java.util.Comparator;

import pritenix.webomt.data.measurement.MeasType;

/**
 * Returns 0 when two MeasType objects match in filter object, quantity and filter type, and 1
 * otherwise, so it reports only a match and no ordering.
 */
public class TypeComparator implements Comparator
{
  public int compare(Object Object1,Object Object2)
  {
    int nReturn = 1;
    MeasType MeasTypeOne = (MeasType)Object1;
    MeasType MeasTypeTwo = (MeasType)Object2;
    if (MeasTypeOne.getFilterObject() == MeasTypeTwo.getFilterObject() &&
        MeasTypeOne.getQuantity()     == MeasTypeTwo.getQuantity() &&
        MeasTypeOne.getFilterType()   == MeasTypeTwo.getFilterType())
    {
      nReturn = 0;
    }
    return nReturn;
  }
}
