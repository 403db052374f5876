/*
 * Serializable bean with three int counts, three float arrays and one float MaxOut; each getter
 * and setter reads or writes a single field, with no checks and nothing derived.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class RingCorrelationInfo implements Serializable
{
  /* --- public ---------------------------------------------------------- */
  
  public int       getInCount()       { return InCount;       }
  public int       getOutCount()      { return OutCount;      }
  public int       getBackupCount()   { return BackupCount;   }
  
  /**
   * Arrays are returned and stored by reference, so a caller that changes an element changes this
   * object's data; nothing checks that a count matches its array's length.
   */
  public float[]   getIn()            { return In;            }
  public float[]   getOut()           { return Out;           }
  public float[]   getBackup()        { return Backup;        }
  
  public float     getMaxOut()        { return MaxOut;        }
  
  public void      setInCount(int i)              { InCount     = i;   }
  public void      setOutCount(int i)             { OutCount    = i;   }
  public void      setBackupCount(int i)          { BackupCount = i;   }
  
  public void      setIn(float[] f)               { In          = f;   }
  public void      setOut(float[] f)              { Out         = f;   }
  public void      setBackup(float[] f)           { Backup      = f;   }
  
  public void      setMaxOut(float f)             { MaxOut      = f;   }
  
  
  /* --- private ---------------------------------------------------------- */
  
  private int      InCount      ;
  private int      OutCount     ;
  private int      BackupCount  ;
  
  private float[]  In           ;
  private float[]  Out          ;
  private float[]  Backup       ;
  
  /**
   * Stays 0.0 until setMaxOut is called, because nothing here computes it from Out.
   */
  private float    MaxOut       ;
}
