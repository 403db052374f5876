/*
 * Holds the array of entry points a module exposes, set once in the constructor.
 */
package pritenix.osacbm;

public class Module
{
  private EntryPoint[] aEntryPoints;                 // Einstiegspunkte

  public Module( EntryPoint[] aEntryPoints )
  {
     this.aEntryPoints = aEntryPoints;
  }

  public EntryPoint[] GetEntryPoints()
  {
     return aEntryPoints;
  }
}
