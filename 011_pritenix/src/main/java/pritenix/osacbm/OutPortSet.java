/*
 * Pairs an array of output ports with the DataEventSet of their events; nothing checks that the
 * events match the ports.
 */
package pritenix.osacbm;

public class OutPortSet
{
  private OutPort[] aOutPorts;                // Liste der Ausgangsports
  private DataEventSet DataEventSet;          // korrespondierende Dateneregnisse

  public OutPortSet( OutPort[] aOutPorts,
                     DataEventSet DataEventSet )
  {
     this.aOutPorts = aOutPorts;
     this.DataEventSet = DataEventSet;
  }

  public OutPort[] GetOutPorts()
  {
     return aOutPorts;
  }

  public DataEventSet GetDataEventSet()
  {
     return DataEventSet;
  }
}
