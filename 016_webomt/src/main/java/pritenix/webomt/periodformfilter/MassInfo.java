/*
 * Serializable bean of three float values, JackHammer, Transducer and BearingBlock, each 0.0 until
 * set and exposed through one plain getter and setter without range checks.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class MassInfo implements Serializable
{
   private float JackHammer;
   private float Transducer;
   private float BearingBlock;

   public float getJackHammer() { return JackHammer; }
   public float getTransducer() { return Transducer; }
   public float getBearingBlock() { return BearingBlock; }

   public void setJackHammer(float JackHammer) { this.JackHammer = JackHammer; }
   public void setTransducer(float Transducer) { this.Transducer = Transducer; }
   public void setBearingBlock(float BearingBlock) { this.BearingBlock = BearingBlock; }
}
