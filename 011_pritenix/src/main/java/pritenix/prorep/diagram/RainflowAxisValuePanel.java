package pritenix.prorep.diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import pritenix.numeric.NumberFormator;

/**
 * Subclass to cope with logarithmical grid.
 * <p>
 * Intended to be used for rainflow diagrams. Anyway needs to know final commands
 * to paint.
 * 
 */
public class RainflowAxisValuePanel extends AxisValuePanel
{
	// serial ID  to shut up compiler
	static final long serialVersionUID = -2950964395566690861L;

	/**
	 * Constructor.
	 * <p>
	 * Simply uses superclass behaviour.
	 * @param nType axis type
	 * @param Partner corresponding ticks panel
	 * @param NumForm number formator to use
	 * @throws NullPointerException
	 */
	public RainflowAxisValuePanel(int nType, AxisTickPanel Partner, NumberFormator NumForm)
			throws NullPointerException
	{
		super(nType, Partner, NumForm);
	}

	/**
	 * Calculate value for grid number.
	 * <p>
	 * usually ticks are numbered from negateive to positive, so parameter index 0 defines lowermost.
	 * @param nIndex index starting from 0
	 * @return calculated value according to the index
	 * @throws IndexOutOfBoundsException (index out of tick range after first paint)
	 */
	public float GetValueAt(int nIndex)
	{
		float fValue; // text to display
		double dCorrection; // to shift according to axis orientation
		double dRatio; // real displayed height and relative start to get value
		double dMinValue = ((Float) MinValue).floatValue();
		double dMaxValue = ((Float) MaxValue).floatValue();

		// because at the horizontal throughout the ticks tick are numbered according to diagram area
		// from left to right
		dCorrection = (nAxisType == 0) ? 0.5 : 1.0; // shift labels

		// The step count is the number of ticks the partner reports.
		int nStepCount = AxisPartner.GetTickPositions().length; /* number of steps */
		// avoid ArrayIndexOutOfBounds badness -> do not check for very first move
		// when axis values can be requested but ticks not assigned!
		if ((nIndex < nStepCount && nIndex >= 0) || (! bPainted ))
		{
			// Horizontal values sit at cell centres (0.5) and vertical ones at the cell's far edge
			// (1.0). For example, min 0, max 100 and 4 steps at index 1 give 37.5 horizontally and
			// 50 vertically. Before the first paint any index is accepted.
			dRatio = (nIndex + dCorrection) / nStepCount;
			fValue = (float) (dMinValue + dRatio * (dMaxValue - dMinValue));
		}
		else
			throw new IndexOutOfBoundsException("rainflow grid index: " + nIndex);
		return fValue;
	}
	
	/**
	 * Set of values painted (needed from outside, for example for tooltips).
	 * @return tick values
	 */
	public float[] GetValues()
	{
		return afValues;
	}

	/**
	 * Must be overridden because needs to know final drawing operation
	 * to paint values.
	 * <p>
	 * Needed data are taken from ticks by absolute coordinate values.
	 * <p>
	 * Data are taken from external grid size but calculated here.
	 * <p>
	 * Finally corresponding strings are printed.
	 * @param Gra
	 *            Graphics to draw onto
	 * @see paint
	 */
	@Override
	protected void PaintValues(Graphics Gra)
	{
		String szValue; // converted text
		int nGap,nTextEnd, nTextSize; // start coord display
		boolean[] abPaint; // text to print
		double dMinValue, dMaxValue;
		Rectangle TextPos; // calculated area to text to paint

		Point aTextPos[];

		Gra.setColor(Color.black);
		dMinValue = (((Float) MinValue).floatValue());
		dMaxValue = (((Float) MaxValue).floatValue());
		Gra.translate(Offset.x, Offset.y);

		// store both values and text points to print after overlap check
		int anLines[] = AxisPartner.GetTickPositions();
		// The array is reused only while its length matches. GetValues returns this same array,
		// which is null before the first paint.
		if (afValues == null)
			afValues = new float[anLines.length];
		if (afValues.length != anLines.length)
			afValues = new float[anLines.length];
		aTextPos = new Point[anLines.length];
		abPaint = new boolean[anLines.length];
		String aszValue[] = new String[anLines.length];

		// The end marker starts at the extreme, so the first label always fits.
		nTextEnd = (nAxisType == 0) ? Integer.MIN_VALUE : Integer.MAX_VALUE;
		// precalculate if displaying text influences printing of levels further up
		for (int nIndex = 0; nIndex < anLines.length; nIndex++)
		{
			afValues[nIndex] = GetValueAt(nIndex);
			
			szValue = NumericFormator.GetFormattedString(afValues[nIndex]); // get
																			// formatted
																			// value
			aszValue[nIndex] = szValue;

			TextPos = CalculateTextPoint(Gra, szValue, anLines[nIndex]);
			// The location is stored before padding, so strings are drawn at the unpadded
			// position.
			aTextPos[nIndex] = TextPos.getLocation();	
			
			// add some display space
			nGap = 10;
			// 10 px of padding, 5 on each side, is used only for the overlap check.
			TextPos.x -= nGap / 2;
			TextPos.width += nGap;

			nTextSize = (nAxisType == 0 ? TextPos.width : TextPos.height);
			// Horizontal labels must start right of the previous end. Vertical labels must lie
			// above the previous top.
			if (nAxisType == 0)
				abPaint[nIndex] = (TextPos.x > nTextEnd); // does fit to the right
			else
				abPaint[nIndex] = (TextPos.y < nTextEnd); // does fit to bottom

			// in this case enforce printing of last index if it fits now..
			if ((nIndex == anLines.length - 1) && (! abPaint[nIndex]))
			{
					// The last label is always drawn, and the one before it is dropped to make
					// room.
					abPaint[nIndex] = true;
					abPaint[nIndex-1] = false;  // ...and so previous must not be... 
			}
			if (abPaint[nIndex])
			{
				// Records the right edge (horizontal) or top edge (vertical) of the label just
				// accepted.
				if (nAxisType == 0)
					nTextEnd = TextPos.x + TextPos.width;
				else
					nTextEnd = TextPos.y - TextPos.height;
			}
		}

		// really display values now
		for (int nIndex = 0; nIndex < anLines.length; nIndex++)
			if (abPaint[nIndex])
				Gra.drawString(aszValue[nIndex], aTextPos[nIndex].x, aTextPos[nIndex].y);
		Gra.translate(-Offset.x, -Offset.y);
		// From now on GetValueAt rejects indices outside the tick range.
		bPainted = true;
	}

	/**
	 * To detect first run of paint (values may be requested before ticks are assigned).
	 */
	protected boolean bPainted = false;
	
	/**
	 * values to calculate once and store (needed from outside, for example for tooltips).
	 */
	private float afValues[];	
}
