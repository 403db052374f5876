package pritenix.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JTextArea;

public class LineNumberedTextArea extends JTextArea 
{ 
	public LineNumberedTextArea () 
	{
		// the background is painted in paintComponent

		setOpaque(false);
	}

	public Insets getInsets() 
	{
		// A fresh zero Insets object for super.getInsets to fill.
		return getInsets(new Insets(0,0,0,0));
	}

	/**
	 * The wider left inset makes the text start after the number column, so no separate component
	 * is needed.
	 */
	public Insets getInsets(Insets Ins) 
	{
		// get an position adjustment

		Ins = super.getInsets(Ins);

		// add the line number width to the left

		Ins.left += LineNumberWidth();

		// no changes for the rest

		return Ins;
	}

	public void paintComponent(Graphics Gra) 
	{
		Insets Ins = getInsets();

		Rectangle Clip = Gra.getClipBounds();
		if(Clip == null)
			Clip = new Rectangle();

		// The area is not opaque, so the clip area's background is filled here.
		Gra.setColor(getBackground());
		Gra.fillRect(Clip.x, Clip.y, Clip.width, Clip.height);

		// write the line numbers

		if(Clip.x < Ins.left) 
		{
			// Reached only when the clip overlaps the number column.
			FontMetrics FontMet = Gra.getFontMetrics();

			int nFontHeight = FontMet.getHeight();

			int nYPos = FontMet.getAscent() + Ins.top; 

			// First visible line from the clip top. Example: font height 15, top inset 2 and clip
			// y 300 give 302/15+1 = 21.
			int nStartingLineNumber = (Clip.y + Ins.top) / nFontHeight + 1;

			// if we don't want to see half the line number

			if(nStartingLineNumber != 1) 
			{
				if(nYPos < Clip.y) 
				{
					// correctur for nStartingLineNumber > 1

					nYPos = nFontHeight * nStartingLineNumber - (nFontHeight - FontMet.getAscent());
				}
			}

			// One line past the clip, so a partly visible last number is still drawn.
			int nYEnd = nYPos + Clip.height + nFontHeight;
			int LocXStart = Ins.left;
			 LocXStart -= LineNumberWidth();

			// paint every line to the end

			Gra.setColor(Color.darkGray); 
			int nMaxWidth = Math.max(getRows(), getLineCount() + 1);
			while(nYPos < nYEnd) 
			{
				Gra.drawString(nStartingLineNumber + " ", LocXStart, nYPos);

				nYPos += nFontHeight;
				nStartingLineNumber ++;
			}
			// paint the line num - text spacing

			Gra.setColor(Color.lightGray);

			// get line breaks right

			int nLineNumberWidth = LineNumberWidth();
			Gra.drawLine(nLineNumberWidth, 0, nLineNumberWidth, nYPos);
		}

		// paint the JTextArea

		super.paintComponent(Gra);
	}

	// determine the width of the line num - field

  private int LineNumberWidth() 
  {
    // get the last line num

    int nLineCount = Math.max(getRows(), getLineCount() + 1); // one line after

    // find the max width in pixels

    FontMetrics FontMet = getFontMetrics(getFont());

    // Fits the largest number plus two spaces, counting at least getRows lines. Example: 99 lines
    // measures "100  ".
    return FontMet.stringWidth(nLineCount + "  ");
  }
}
