/*
 * Holds a complex array as two parallel double arrays, real and imaginary parts, stored as the
 * given references without copying or length checks.
 */
package pritenix.osacbm.data;

/**
 * Complex Array (for example a Spectrum)
 */
public class CmplxArray extends Value
{
   public CmplxArray(double[] adRealValues, double[] adImagValues) {this.adRealValues = adRealValues; this.adImagValues = adImagValues;}

   public double[] GetRealValues() {return adRealValues;}

   public double[] GetImagValues() {return adImagValues;}

   private double[] adRealValues;
   private double[] adImagValues;
}
