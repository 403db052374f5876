/*
 * Orders MeasValue, Spectrum and TimeSignal objects by ascending measurement time. The first
 * argument's type decides how both arguments are read, and the second argument is cast to that
 * same type.
 */
package pritenix.webomt.dao.tools.meas;

import java.util.Comparator;

import pritenix.webomt.dao.measurement.Spectrum;
import pritenix.webomt.dao.measurement.TimeSignal;
import pritenix.webomt.data.measurement.MeasValue;

public class MeasValueComparator implements Comparator
{
  /**
   * Mixing types makes the cast throw ClassCastException. Two objects of any other type both keep
   * time 0 and compare as equal.
   */
  public int compare(Object Object1,Object Object2)
  {
    // This initial value is always replaced by one of the three branches below.
    int nReturn = 1;
    int nMeasTimeOne = 0;
    int nMeasTimeTwo = 0;
    if(Object1 instanceof MeasValue)
    {
      MeasValue MeasValueOne = (MeasValue) Object1;
      MeasValue MeasValueTwo = (MeasValue) Object2;
      nMeasTimeOne = MeasValueOne.getMeasTime();
      nMeasTimeTwo = MeasValueTwo.getMeasTime();
    }
    else if(Object1 instanceof Spectrum)
    {
      Spectrum SpectrumOne = (Spectrum) Object1;
      Spectrum SpectrumTwo = (Spectrum) Object2;
      nMeasTimeOne = SpectrumOne.GetMeasTime();
      nMeasTimeTwo = SpectrumTwo.GetMeasTime();
    }
    else if(Object1 instanceof TimeSignal)
    {
      TimeSignal TimeSignalOne = (TimeSignal) Object1;
      TimeSignal TimeSignalTwo = (TimeSignal) Object2;
      nMeasTimeOne = TimeSignalOne.GetMeasTime();
      nMeasTimeTwo = TimeSignalTwo.GetMeasTime();
    }
    if(nMeasTimeOne < nMeasTimeTwo)
    {
      nReturn = -1;
    }
    else if(nMeasTimeOne > nMeasTimeTwo)
    {
      nReturn = 1;
    }
    else
    {
      nReturn = 0;
    }
    return nReturn;
  }
}
