/*
 * Decodes one XY data block at a given offset: a 16-byte header with the value count, x start, x
 * increment and y multiplier, followed by count signed 16-bit y values.
 */
package pritenix.omnitrend.routefile;

import pritenix.numeric.ByteArray;

/**
 * XY data block: start and increase of the x axis, y multiplier and the raw y values.
 */
public class XyData
{
	protected float fXstart;
	protected float fXincrease;
	protected float fYmulti;
	protected int anYvalues[];

	//------------------------------------------------------------------------

	public XyData(ByteArray Source, int nOffset) throws NullPointerException, ArrayIndexOutOfBoundsException
	{
		if (Source == null) throw new NullPointerException("BasicNode.init(): byte array null.");

		long	lCount;
		int		nIndex;

		// The count is read as unsigned 32 bits and cast to int both for the array size and for
		// the loop bound.
		lCount = Source.getUnsignedInt(nOffset + 0);
		anYvalues = new int[(int)lCount];
		fXstart = Source.getFloat(nOffset + 4);
		fXincrease = Source.getFloat(nOffset + 8);
		fYmulti = Source.getFloat(nOffset + 12);

		for (nIndex = 0; nIndex < (int)lCount; nIndex++)
			anYvalues[nIndex] = (int)Source.getShort(nOffset + 16 + nIndex * 2);
	}

	//------------------------------------------------------------------------

	public int getByteSize()
	{
		// The size equals the bytes consumed, so a caller can step to the next block. For example,
		// 100 values occupy 16 + 200 = 216 bytes.
		return 16 + 2 * anYvalues.length;
	}
}
