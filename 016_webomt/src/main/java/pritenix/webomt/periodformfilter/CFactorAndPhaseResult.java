/*
 * Serializable bean pairing an int Phase with a float CorrelationFactor, both zero until their
 * setters are called.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class CFactorAndPhaseResult implements Serializable
{
   private int Phase;
   private float CorrelationFactor;

   public int getPhase() { return Phase; }
   public float getCorrelationFactor() { return CorrelationFactor; }

   public void setPhase(int Phase) { this.Phase = Phase; }
   public void setCorrelationFactor(float CorrelationFactor) { this.CorrelationFactor = CorrelationFactor; }
}
