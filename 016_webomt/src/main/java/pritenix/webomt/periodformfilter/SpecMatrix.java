/*
 * Serializable holder of one Value and one Samples float, each passed through its getter and
 * setter unchanged.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class SpecMatrix implements Serializable
{
  /* --- public ---------------------------------------------------------- */

  public float       getValue()        { return Value;         }
  public float       getSamples()      { return Samples;       }

  public void        setValue(float f)    { Value   = f;  }
  public void        setSamples(float f)  { Samples = f;  }

  /* --- private ---------------------------------------------------------- */

  private float      Value   ;
  /**
   * Samples is stored as a float rather than an integer, and both fields start at 0.0.
   */
  private float      Samples ;
}
