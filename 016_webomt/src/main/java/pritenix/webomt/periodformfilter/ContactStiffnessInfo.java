/*
 * Serializable bean of four float values named SSI, SSA, RWL and RWQ, each 0.0 until set and
 * exposed through one plain getter and setter without checks.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class ContactStiffnessInfo implements Serializable
{
   private float SSI;
   private float SSA;
   private float RWL;
   private float RWQ;

   public float getSSI() { return SSI; }
   public float getSSA() { return SSA; }
   public float getRWL() { return RWL; }
   public float getRWQ() { return RWQ; }

   public void setSSI(float SSI) { this.SSI = SSI; }
   public void setSSA(float SSA) { this.SSA = SSA; }
   public void setRWL(float RWL) { this.RWL = RWL; }
   public void setRWQ(float RWQ) { this.RWQ = RWQ; }
}
