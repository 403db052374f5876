package pritenix.prorep.tools;

import java.awt.Color;

/****************************************************************************
*																			*
*	A class in order to obtain a color from a continuous color spectrum		*
*	out of one single floating point value within a passed value range.		*
*																			*
*	The colors are ranging from light blue (lowest value) over blue,		*
*	green and yellow to red (highest value).								*
*																			*
****************************************************************************/

public class ColorSpectrum
{
	public static final int RAD_QUANT_MIN = 2;	// minimum radical quantity for color distortion
	public static final int RAD_QUANT_MAX = 10;	// maximum radical quantity for color distortion


	// constructor
	public ColorSpectrum()
	{
		this( 0.0f, 1000.0f ); // default is range from 0 to 1000
	}


	// constructor
	public ColorSpectrum(float fMin, float fMax)
	{
		if ( fMin > fMax )
		{
			throw new IllegalArgumentException("ColorSpectrum.init: min value greater max.");
		}

		fMinValue = fMin;
		fMaxValue = fMax;

		bIsParticularValue = false;
		ParticularColor = null;

		bIsDistortion = false;
		nRadicalQuantity = RAD_QUANT_MIN;

		InitColorArray();
	}


	// determines the color of the parameter value
	public Color GetColor(float fValue)
	{
		Color ColorOfValue;
		int nColIndex;


		ColorOfValue = null;
		try
		{
			// Index = round(normalized value × 964). Example: range 0 to 1000, value 500 gives
			// 482, in the green-to-yellow band.
			nColIndex = Math.round(((fValue - fMinValue)/(fMaxValue - fMinValue))*(NUM_COLOR_VALUES-1));
			if ( bIsDistortion )
			{
				// With distortion, the normalized value t is raised to 1/nRadicalQuantity before
				// scaling, which spreads out low values. Example: quantity 2, t = 0.25 gives 0.5,
				// so index 482 instead of 241.
				nColIndex = ( (int) ( Math.rint(
					Math.pow(
						( (double) ( ((fValue - fMinValue)/(fMaxValue - fMinValue))*(NUM_COLOR_VALUES-1) ) ) / (NUM_COLOR_VALUES-1)
					, 1/((double)nRadicalQuantity) ) * (NUM_COLOR_VALUES-1)
				  ) ) );
			}

			// This IllegalArgumentException is not caught below, so it reaches the caller.
			if ( nColIndex < 0 || nColIndex >= NUM_COLOR_VALUES )
			{	// value not in the defined spectrum scale
				throw new IllegalArgumentException("ColorSpectrum.GetColor(): value out of range (" + fValue + ").");
			}

			// The particular color applies only to a value of exactly 0, and only after the range
			// check has passed.
			if ( bIsParticularValue && fValue == 0 )
			{	// display special color only if value is zero
				ColorOfValue = ParticularColor;
			}
			else
			{	// standard behavior
				ColorOfValue = ColSpect[nColIndex];
			}
		}
		catch ( ArrayIndexOutOfBoundsException Exc )
		{	// must not occur
			System.out.println("Value: " + fValue);
			ColorOfValue = Color.white;
		}

		return ColorOfValue;
	}


	// return lower end of value range
	public float GetMinValue()
	{
		return fMinValue;
	}


	// return upper end of value range
	public float GetMaxValue()
	{
		return fMaxValue;
	}


	// return current color distortion quantity
	public int GetCurrentDistQuant()
	{
		return nRadicalQuantity;
	}


	// lets the algorithm return a particular color value for a
	// particular range of values instead of the color spectrum
	public void SetParticularColor(Color Col, float fValue)
	{
		if ( Col == null )
		{	// set mode to color spectrum
			bIsParticularValue = false;
			ParticularColor = null;
			fParticularValue = Float.NaN;
		}
		else
		{	// set particular color
			bIsParticularValue = true;
			ParticularColor = Col;
			fParticularValue = fValue;
		}
	}


	// switches on or off a color distortion algorithm.
	public void SetColorDistortion(boolean bState, int nRadQuant)
	{
		// The quantity is checked only when switching on; when off, any value is stored and
		// returned by GetCurrentDistQuant.
		if ( bState == true )
		{
			if ( nRadQuant < RAD_QUANT_MIN || nRadQuant > RAD_QUANT_MAX )
			{
				throw new IllegalArgumentException("ColorSpectrum.SetColorDistortion(): invalid radical quantity (" + nRadQuant + ")");
			}
		}

		bIsDistortion = bState;
		nRadicalQuantity = nRadQuant;
	}


	// returns the state of the color distortion quantity
	public boolean IsColorDistortion()
	{
		return bIsDistortion;
	}


	// returns the possible particular color setting
	public boolean IsParticularColor()
	{
		return bIsParticularValue;
	}



/********** privates ********************************************************/

	private void InitColorArray()
	{
		int nRed, nGreen, nBlue;


		nRed = 0;	nGreen = 0;	nBlue = 0;

		ColSpect = new Color[NUM_COLOR_VALUES];

		// Bands of 200, 255, 255 and 255 entries fill all 965 slots and keep each component within
		// 0 to 255. A larger NUM_COLOR_VALUES would push green in the last band above 255, and
		// Color would throw.
		for ( int nIndex=0; nIndex < NUM_COLOR_VALUES; nIndex++ )
		{
			if ( nIndex <= 199 )
			{		// light blue to blue [255]
				nRed = 199 - (nIndex);
				nGreen = 199 - (nIndex);
				nBlue = 255;
			}
			else if ( nIndex >= 200 && nIndex <= 454 )
			{		// blue [255] to green [255]
				nRed = 0;
				nGreen = (nIndex) - 199;
				nBlue = 454 - (nIndex);
			}
			else if ( nIndex >= 455 && nIndex <= 709 )
			{		// green [255] to yellow [255]
				nRed = (nIndex) - 454;
				nGreen = 255;
				nBlue = 0;
			}
			else if ( nIndex >= 710 && nIndex <= NUM_COLOR_VALUES - 1 )
			{		// yellow [255] to red [255]
				nRed = 255;
				nGreen = (NUM_COLOR_VALUES - 1) - (nIndex);
				nBlue = 0;
			}

			ColSpect[nIndex] = new Color(nRed, nGreen, nBlue);
		}
	}


///////////privates///////////////////////////////////////////////

	private static final int NUM_COLOR_VALUES = 965;
	private Color[] ColSpect;

	float fMaxValue;
	float fMinValue;

	boolean bIsParticularValue;
	float fParticularValue;
	Color ParticularColor;

	boolean bIsDistortion;
	int nRadicalQuantity;
}
