package pritenix.prorep.diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import pritenix.numeric.NumberFormator;

/**
 * Class for printing the axis values with 
 * number display and no additional formator.
 */
public class SpectroAxisValuePanel 
	extends RainflowAxisValuePanel {
		
	static final long serialVersionUID = 4486777151517082765L;

		
	/**
	 * Constructor. Creates a new object and
	 * sets internal values. No format for value display needed.
	 * @param Partner The related AxisTickPanel.
	 * @param NumForm Number formator for value display format.
	 */
	public SpectroAxisValuePanel (SpectroAxisTickPanel Partner, NumberFormator NumForm) {
		super(1, Partner, NumForm);
	}


	/**
	 * Paints the values for spectro diagram axis.
	 * @param Gra The graphics object to draw with.
	 */
	protected void PaintValues (Graphics Gra) {
		Gra.setColor(Color.black);		
		// Labels are aligned to the partner's ticks by the difference in screen position. Both
		// components must be showing on screen, or getLocationOnScreen throws.
		Offset.y = AxisPartner.getLocationOnScreen().y - getLocationOnScreen().y;
		// The translation is undone after the loop so later painting is not shifted.
		Gra.translate(Offset.x, Offset.y);
		int[] anLines = AxisPartner.GetTickPositions();
		
		for (int nIndex=0; nIndex<anLines.length; nIndex++) {
			// Labels are numbered from 1.
			String szValue = String.valueOf(nIndex + 1);
			Rectangle TextPos = CalculateTextPoint(Gra, szValue, 
				anLines[nIndex]);
			int nDiagramSize = anLines[anLines.length-1] - anLines[0];

			// print text, only if less then 21 values,
			// otherwise print text only every 5. one
			if (anLines.length <= 20  
				|| (nIndex+1) % 5 == 0) {
				Gra.drawString(szValue, TextPos.x, TextPos.y);
			} 
		} // end of for

		Gra.translate(-Offset.x, -Offset.y);
		bPainted = true;
	} // end of PaintValues(Gra)


	/**
	 * Calculates the rectangle coordinates from
	 * a text position on the drawing.
	 * @param Gra The graphics object.
	 * @param szText The text to print.
	 * @param nPixel The position in pixel at the drawing border.
	 */
	protected Rectangle CalculateTextPoint (Graphics Gra, String szText, int nPixel) {
		Rectangle TextPoint = super.CalculateTextPoint(Gra, szText, nPixel);
		// adjust according to spectro looks.
		// value written pixelwise below axis line!
		TextPoint.y += 2*nPixel;
		return TextPoint;
	} // end of CalculateTextPoint(Gra, szText, nPixel)

} // end of class SpectroAxisValuePanel
