package pritenix.webomt.client.tools.frequencymarkers;

import java.util.Vector;

public class PrimeFactorization{
  /**
   * Returns a flat Vector of (prime, exponent) pairs in ascending prime order. For example, 360
   * gives [2,3,3,2,5,1]. Zero or negative input gives an empty Vector.
   */
  public static Vector getPrimeFactors(long nInputNumber){
    Vector ResultVector = new Vector();
    long nDivisor, nMaxDivisors, nExpo;

    if(nInputNumber > 0){

      // Special case for calculating the prime factors of number "1"
      // It is necessary for the method getPrimeFactorProduct()
      if(nInputNumber == 1){
        ResultVector.addElement(new Long(1));
        ResultVector.addElement(new Long(1));
        return(ResultVector);
      }

      // Search for prime number "2" as divisor
      nDivisor = 2;
      if(nInputNumber%nDivisor == 0){
        // Number contains prime factor "2"
        nExpo = 0;
        // Store prime factor in the result vector
        ResultVector.addElement(new Long(nDivisor));
        do{
          nExpo++;
          nInputNumber /= nDivisor;
        }while(nInputNumber%nDivisor==0);
        // Store corresponding exponent in the result vector
        ResultVector.addElement(new Long(nExpo));
      }

      // Search for odd prime numbers starting with "3" as divisor
      nDivisor = 3;
      // Calculate upper bound for divisors
      nMaxDivisors = (long)Math.sqrt(nInputNumber)+1;
      // Trial division stops once the divisor passes the square root of what is left. Any larger
      // factor is handled after the loop.
      while(nDivisor <= nMaxDivisors){
        if(nInputNumber%nDivisor == 0){
          // Number contains current prime factor
          nExpo = 0;
          // Store prime factor in the result vector
          ResultVector.addElement(new Long(nDivisor));
          do{
            nExpo++;
            nInputNumber /= nDivisor;
          }while(nInputNumber%nDivisor==0);
          // Store corresponding exponent in the result vector
          ResultVector.addElement(new Long(nExpo));
          // Update upper bound for divisors
          nMaxDivisors = (long)Math.sqrt(nInputNumber)+1;
        }
        // Odd divisors include composites such as 9, but these never divide, because their prime
        // factors were already removed.
        nDivisor += 2;
      }
      // For example, 14 leaves 7 after removing 2, so the result is [2,1,7,1].
      if(nInputNumber>1){
        // Added for remaining prime number bigger than maxDivisor
        ResultVector.addElement(new Long(nInputNumber));
        ResultVector.addElement(new Long(1));
      }
    }
    return(ResultVector);
  }

  /**
   * Computes the greatest common divisor from shared prime factors. For example, 12 and 18 give
   * 2^1 * 3^1 = 6. If either number is not positive, the result is 1.
   */
  public static long getPrimeFactorProduct(int nFirstNumber, int nSecondNumber){
    int nFirstIndex, nSecondIndex;
    Long nCurrentPrimeFactor;
    Long nFirstExponent;
    Long nSecondExponent;
    long nMinExponent;
    long nFactorProduct;
    Vector FirstPrimeFactors = getPrimeFactors(nFirstNumber);
    Vector SecondPrimeFactors = getPrimeFactors(nSecondNumber);

    nFactorProduct = 1;
    // iterate over all prime factors of the first number
    for(nFirstIndex=FirstPrimeFactors.size()-2;nFirstIndex>=0;nFirstIndex-=2){
      // iterate over all prime factors of the second number
      for(nSecondIndex=SecondPrimeFactors.size()-2;nSecondIndex>=0;nSecondIndex-=2){
        // Each prime occurs at most once per list, so the inner search can stop at the first
        // match.
        if(FirstPrimeFactors.elementAt(nFirstIndex).equals(SecondPrimeFactors.elementAt(nSecondIndex))){
          // Both numbers have the same prime factor --> get that prime factor and corresponding exponents
          nCurrentPrimeFactor = (Long)FirstPrimeFactors.elementAt(nFirstIndex);
          nFirstExponent = (Long)FirstPrimeFactors.elementAt(nFirstIndex+1);
          nSecondExponent = (Long)SecondPrimeFactors.elementAt(nSecondIndex+1);
          // The exponent of the current prime factor in the product is the lesser both individual exponents
          nMinExponent = Math.min(nFirstExponent.longValue(),nSecondExponent.longValue());
          // Multiply the current power of the current prime factor with the product
          nFactorProduct *= Math.pow(nCurrentPrimeFactor.longValue(),nMinExponent);
          break;
        }
      }
    }
    return nFactorProduct;
  }
}
