/*
 * Wraps a mutable int type code that is meant to be one of the six constants, though neither the
 * constructor nor the setter checks it.
 */
package pritenix.osacbm;

public class EntryPointType
{
  public static final int DA = 1;
  public static final int DM = 2;
  public static final int CM = 3;
  public static final int HA = 4;
  public static final int PA = 5;
  public static final int DS = 6;


  private int nType;


  public EntryPointType( int nType )
  {
     this.nType = nType;
  }

  public int GetType()
  {
     return nType;
  }

  public void SetType( int nType )
  {
     this.nType = nType;
  }
}
