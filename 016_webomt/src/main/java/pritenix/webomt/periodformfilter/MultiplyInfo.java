/*
 * Serializable bean of three ints, Status, Factor and Samples, each 0 until set; the setters store
 * any value, including zero or negative, without checks.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class MultiplyInfo implements Serializable
{
   private int Status;
   private int Factor;
   private int Samples;

   public int getStatus() { return Status; }
   public int getFactor() { return Factor; }
   public int getSamples() { return Samples; }

   public void setStatus(int Status) { this.Status = Status; }
   public void setFactor(int Factor) { this.Factor = Factor; }
   public void setSamples(int Samples) { this.Samples = Samples; }
}
