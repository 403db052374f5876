package pritenix.numeric;

/**
 * Class for the implementation of polynomials.
 *
 */
public class Polynom
{
	/**
	 * After construction this is never null and holds at least one coefficient. Index i is the
	 * factor of x^i.
	 */
	protected float[] afPolynom = null;

	/**
	 * Initializes a polynomial with the polynom coefficients.
	 * The parameter afPoly has the following format:<br>
	 * afPoly = f0, f1, ..., fn<br>
	 * These values correspond to the follwoing polynomial:
	 * f0 + f1 * x + ... + fn * x^n
	 * @param afPoly   Coefficients of the Polynomial.
	 * @throws   NullPointerException   if given polynom is null
	 * @throws   IllegalArgumentException   if given polynom is invalid
	 */
	public Polynom(float[] afPoly)
		throws NullPointerException, IllegalArgumentException
	{
		setPolynom(afPoly);
	}

	/**
	 * Sets the polyom. The parameter afPoly has following format:<br>
	 * afPoly = f0, f1, ..., fn<br>
	 * These values corresponds to the follwoing polynomial:
	 * f0 + f1 * x + ... + fn * x^n
	 * @param afPoly coefficients of polynom
	 * @throws   NullPointerException   if given polynom is null
	 * @throws   IllegalArgumentException   if given polynom is no valid
	 */
	public void setPolynom(float[] afPoly)
		throws NullPointerException, IllegalArgumentException
	{
		if (afPoly == null)
		{
			throw new NullPointerException("Polynom.init(): polynom null.");
		}
		if (afPoly.length < 1)
		{
			throw new IllegalArgumentException("Polynom.init(): invalid polynom.");
		}
		
		// copy polynom  
		afPolynom = new float[afPoly.length];
		// Copying keeps later changes to the caller's array from altering the polynomial.
		for (int nIndex = 0; nIndex < afPoly.length; nIndex++) 
		{ 
			afPolynom[nIndex] = afPoly[nIndex]; 
		}
	}
	
	/**
	 * Get the used polynom
	 * @return polynomial
	 */
	public float[] getPolynom()
	{
		// This is the internal array, not a copy; editing it changes later results of usePolynom.
		return afPolynom;
	}
	
	/**
	 * Insert x-Value and calculate the corresponding point in the polynom
	 * @param   fValue  value to insert into given polynom
	 * @return  corresponding value on polynomial
	 */
	public float usePolynom(float fValue)
	{
		float fResult = 0.0f;
		
		try
		{
			for (int nExp = 0; nExp < afPolynom.length; nExp++)
			{
				// Math.pow(x, 0) is 1 even for x = 0, so f0 is always added as is. {1, 2, 3} at x
				// = 2 gives 1 + 4 + 12 = 17.
				fResult += afPolynom[nExp] * (float) Math.pow(fValue, nExp);
			}
		}
		catch (Exception Exc)
		{
			System.out.println("Polynom.usePolynom(): calculation error (0^0).");
			fResult = Float.NaN;
		}

		return fResult;
	}
	
}
