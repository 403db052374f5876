package pritenix.prorep.diagram;

import java.awt.Graphics;

/**
 * Ticks for rainflow matrix diagram.
 * 
 * @see AxisTickPanel
 * 
 */

public class RainflowAxisTickPanel extends AxisTickPanel
{

	/**
	 * Constructor.
	 * 
	 * @param nOrient
	 *            orientation
	 * 
	 * @throws IllegalArgumentException
	 *             (invalid orientation)
	 * @see AxisTickPanel
	 */
	public RainflowAxisTickPanel(int nOrient) throws IllegalArgumentException
	{
		super(nOrient);
	}

	/**
	 * Overrides inherited method to return only values corresponding to ticks drawn.
	 * 
	 * @return copy of used ticks (matrix size elements)
	 * @see AxisTickPanel#GetTickPositions
	 */
	@Override
	public int[] GetTickPositions()
	{
		// Only the first nNumDivisions positions are returned, even where paint fills more.
		int[] anPos = new int[nNumDivisions];
		for (int nIndex = 0; nIndex < nNumDivisions; nIndex++)
			anPos[nIndex] = anTickPositions[nIndex];
		return anPos;
	}

	/**
	 * Overrides superclass paint.
	 * <p>
	 * For a rainflow diagram linear ticks are not sufficient because levels are logarithmically scaled. So additionally
	 * to placing the ticks upright a way to additionally draw logarithmically scaled ticks is inserted here.
	 * <p>
	 * Matrix size (number of ticks) is taken from the external scaling.
	 * 
	 * @param Gra
	 *            reference to graphics object to draw to
	 */
	@Override
	public void paint(Graphics Gra)
	{
		boolean bLogTicks = false;
		// log(k) / ln 10 is log10(k), a fraction in [0, 1) that places the sub-ticks within a
		// decade.
		double dLogFactor = Math.log(10);
		int nCoordinate, nLastCoodinate = 0;
		if (ExternalScaling != null) // get new values
		{
			// Steps and log mode are refreshed from the external scaling on every paint.
			nNumDivisions = ExternalScaling.GetSteps();
			bLogTicks = ExternalScaling.GetLogMode();
		}
		Gra.setColor(getForeground());
		switch (nOrientation)
		{
			case 1:
				// those ticks in steps are parallel in width:
				int nPixels = getSize().width - 1;
				for (int nIndex = 0; nIndex < nNumDivisions; nIndex++)
				{
					// Each tick is at the centre of one of nNumDivisions cells. For example,
					// nPixels 100 and 4 divisions give (200i + 100) / 8 = 12, 37, 62, 87.
					nCoordinate = (2 * nIndex * nPixels + nPixels) / (2 * nNumDivisions);
					anTickPositions[nIndex] = nCoordinate; // remember position
					Gra.drawLine(nCoordinate, 0, nCoordinate, getSize().height - 1); // draw upright now
					// optionally draw logarithmic ticks
					if (bLogTicks && nIndex > 0)
					{
						for (int nLogIndex = 2; nLogIndex <= 9; nLogIndex++)
						{
							// draw between previous and now: arithmetic distibution!
							int nLogTick = nLastCoodinate; // start at previous value
							// Sub-tick k sits at log10(k) of the way from the previous tick, e.g.
							// k = 2 with ticks 25 px apart is 8 px past the previous one.
							nLogTick += (int) Math.round((Math.log(nLogIndex) / dLogFactor * (nCoordinate - nLastCoodinate)));
							Gra.drawLine(nLogTick, 0, nLogTick, getSize().height - 1);
						}
					}
					nLastCoodinate = nCoordinate;
				}
				break;
			case 2:
				nPixels = getSize().height - 1;
				// The vertical loop fills nNumDivisions positions, like the horizontal one.
				for (int nIndex = 0; nIndex < nNumDivisions; nIndex++)
				{
					nCoordinate = (2 * nIndex * nPixels + nPixels) / (2 * nNumDivisions);
					anTickPositions[nIndex] = nCoordinate; // remember position
					Gra.drawLine(0, nCoordinate, getSize().width - 1, nCoordinate); // draw upright now
					// optionally draw logarithmic ticks
					if (bLogTicks && nIndex > 0)
					{
						for (int nLogIndex = 2; nLogIndex <= 9; nLogIndex++)
						{
							// draw between previous and now: arithmetic distibution! (use matrix direction)
							int nLogTick = nLastCoodinate; // start at previous value
							// The fraction is mirrored as 1 - log10(k), so the sub-ticks run in
							// the opposite direction along y.
							nLogTick += (int) Math.round(((1.0 - Math.log(nLogIndex) / dLogFactor) * (nCoordinate - nLastCoodinate)));
							Gra.drawLine(0, nLogTick, getSize().width - 1, nLogTick);
						}
					}
					nLastCoodinate = nCoordinate;
				}
			// Case 2 falls through to this empty default, and other orientations draw nothing.
			default:
				;
		}
	}
	/**
	 * Serial-UID to avoid compiler warning.
	 */
	static final long serialVersionUID = 4123754751263680663L;
}
