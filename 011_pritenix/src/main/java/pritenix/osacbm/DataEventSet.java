/*
 * Groups an array of data events under one Time stamp; OutPortSet pairs such a set with its output
 * ports.
 */
package pritenix.osacbm;

import pritenix.osacbm.util.Time;

public class DataEventSet
{
  private Time Time;                     // Zeitstempel
  private DataEvent[] aDataEvents;        // Die Datenereignisse

  public DataEventSet( Time Time,
               DataEvent[] aDataEvents )
  {
     this.Time = Time;
     this.aDataEvents = aDataEvents;
  }

  public Time GetTime()
  {
     return Time;
  }

  public DataEvent[] GetDataEvents()
  {
     return aDataEvents;
  }
}
