/*
 * Returns 0 when two MeasSetup objects have equal meas ID and setup number, and 1 otherwise, so it
 * tests only for a match and defines no ordering.
 */
package pritenix.webomt.dao.tools.meas;

import java.util.Comparator;

import pritenix.webomt.data.measurement.MeasSetup;

public class SetupComparator implements Comparator
{
  public int compare(Object Object1,Object Object2)
  { 
    int nReturn = 1;
    MeasSetup MeasSetupOne = (MeasSetup)Object1;
    MeasSetup MeasSetupTwo = (MeasSetup)Object2;
    if (MeasSetupOne.getMeasId() == MeasSetupTwo.getMeasId() &&
        MeasSetupOne.getSetupNumber() == MeasSetupTwo.getSetupNumber())
    {
      nReturn = 0;
    }
    return nReturn;
  }
}
