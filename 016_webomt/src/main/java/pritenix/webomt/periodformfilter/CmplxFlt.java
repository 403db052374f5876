/*
 * Serializable holder for one complex number as two floats, the real and imaginary parts, both 0.0
 * until set.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class CmplxFlt implements Serializable
{
   private float Real;
   private float Imaginary;

   public float getReal() { return Real; }
   public float getImaginary() { return Imaginary; }

   public void setReal(float Real) { this.Real = Real; }
   public void setImaginary(float Imaginary) { this.Imaginary = Imaginary; }
}
