/*
 * Describes an entry point by its EntryPointType, the OutPortSet that supplies its data, and an
 * Explanation.
 */
package pritenix.osacbm;

public class EntryPoint
{
  private EntryPointType EntryPtType;       // Art des Einstiegspunkts
  private OutPortSet OutPortSet;            // Datenquellen
  /**
   * Explanation holds an array of EntryPoints, so entry points can nest into a tree through this
   * field.
   */
  private Explanation Expl;                 // Erklaerung

  public  EntryPoint( EntryPointType EntryPtType,
                      OutPortSet OutPortSet,
                      Explanation Expl )
  {
     this.EntryPtType = EntryPtType;
     this.OutPortSet = OutPortSet;
     this.Expl = Expl;
  }

  public EntryPointType GetEntryPtType()
  {
     return EntryPtType;
  }

  public OutPortSet GetOutPortSet()
  {
     return OutPortSet;
  }

  public Explanation GetExpl()
  {
     return Expl;
  }
}
