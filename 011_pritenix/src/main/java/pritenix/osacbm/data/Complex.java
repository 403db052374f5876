/*
 * Holds one complex number as real and imaginary doubles, set once in the constructor and only
 * read through getters.
 */
package pritenix.osacbm.data;

/**
 * Complex
 */
public class Complex extends Value
{
   public Complex(double dRealValue, double dImagValue) {this.dRealValue = dRealValue; this.dImagValue = dImagValue;}

   public double GetRealValue() {return dRealValue;}

   public double GetImagValue() {return dImagValue;}

   private double dRealValue;
   private double dImagValue;
}
