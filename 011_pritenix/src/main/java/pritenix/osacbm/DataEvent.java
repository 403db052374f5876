/*
 * Records one event raised at an output port: a confidence value, the top items it affects, and
 * its payload as an EventData subclass such as the condition types.
 */
package pritenix.osacbm;

public class DataEvent
{
  /**
   * The constructor puts no range on the confidence, so any double, including NaN, is kept.
   */
  private double dConfid;           // Konfidenz
  private Item[] aTopItems;         // Liste der betroffenen Items;
  private EventData EventData;      // Event-Daten
  private OutPort OutPort;          // Ausgangsport an dem das Ereignis auftritt

  public DataEvent( double dConfid,
             Item[] aTopItems,
             EventData EventData,
             OutPort OutPort )
  {
     this.dConfid = dConfid;
     this.aTopItems = aTopItems;
     this.EventData = EventData;
     this.OutPort = OutPort;
  }

  public double GetConfid()
  {
     return dConfid;
  }

  public Item[] GetTopItems()
  {
     return aTopItems;
  }

  public EventData GetEventData()
  {
     return EventData;
  }
  public OutPort GetOutPort()
  {
     return OutPort;
  }
}
