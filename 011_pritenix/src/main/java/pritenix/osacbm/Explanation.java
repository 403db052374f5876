/*
 * Holds the array of entry points that an EntryPoint's explanation refers to.
 */
package pritenix.osacbm;

public class Explanation
{
  private EntryPoint[] aInputs;                      // ergibt Ereignis(se)

  public  Explanation( EntryPoint[] aInputs )
  {
     this.aInputs = aInputs;
  }

  public EntryPoint[] GetInputs()
  {
     return aInputs;
  }
}
