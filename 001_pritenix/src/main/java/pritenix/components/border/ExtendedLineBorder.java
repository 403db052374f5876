package pritenix.components.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.LineBorder;

/**
 *	Extension of the class LineBorder with the possibility of
 *	drawing only selected areas of the border.
 */
public class ExtendedLineBorder extends LineBorder
{
	/** Externer Konstruktor. */
	public ExtendedLineBorder()
	{
		//--- Default construction
		this( Color.black);

	} // Konstruktor ExtendedLineBorder()



	/**
	 * Konstruktor.
	 * @param BorderColor Border color
	 */
	public ExtendedLineBorder( Color BorderColor)
	{
		// Defaults to a thickness of 1 pixel.
		this( BorderColor, 1);

	} // ExtendedLineBorder()



	/**
	 * Constructor.
	 * @param BorderColor Border color
	 * @param nThickness Border thickness
	 */
	public ExtendedLineBorder( Color BorderColor, int nThickness)
	{
		// Rounded corners are off, and paintBorder draws only straight lines. The color check runs
		// after super because super must come first.
		super( BorderColor, nThickness, false);

		//--- Assertions
		if( BorderColor==null) throw new NullPointerException( "ExtendedLineBorder: border color null");

	} // Constructor ExtendedLineBorder()



	/**
	 * @see javax.swing.border.LineBorder#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
	 */
	public void paintBorder( Component Comp, Graphics Gra, int nX, int nY, int nWidth, int nHeight)
	{
		Color OldColor = Gra.getColor();
		// lineColor and thickness are LineBorder's protected fields.
		Gra.setColor( lineColor);

		// Each pass draws one pixel line further inward. Thickness 3 draws at offsets 0, 1 and 2
		// from each selected edge. Insets still come from LineBorder, so the thickness is reserved
		// on all four sides even when a side is not drawn.
		for( int nIndex=0; nIndex<thickness; nIndex++)
		{
			//--- Left border line
			if( (nBorderLines & BORDER_LINE_LEFT)!=0)
				Gra.drawLine( (nX + nIndex), (nY + 0), (nX + nIndex), (nY + nHeight - 1));
			//--- Right border line
			if( (nBorderLines & BORDER_LINE_RIGHT)!=0)
				Gra.drawLine( (nX + nWidth  - 1 - nIndex), (nY + 0), (nX + nWidth - 1 - nIndex), (nY + nHeight - 1));
			//--- Top border line
			if( (nBorderLines & BORDER_LINE_TOP)!=0)
				Gra.drawLine( nX, nY + nIndex, nX + nWidth - 1, nY + nIndex);
			//--- Bottom border line
			if( (nBorderLines & BORDER_LINE_BOTTOM)!=0)
				Gra.drawLine( nX, nY + nHeight - 1 - nIndex, nX + nWidth - 1, nY + nHeight - 1 - nIndex);

		} // End-for( thickness)

		// Restores the caller's color so later painting with the same Graphics is unaffected.
		Gra.setColor( OldColor);

	} // paintBorder()



	/**
	 * Set the border drawing style to be used. <br>
	 * May be any combination of the following values: <ul>
	 * <li>BORDER_LINE_TOP... draw top border line
	 * <li>BORDER_LINE_LEFT... draw left border line
	 * <li>BORDER_LINE_BOTTOM.. draw bottom border line
	 * <li>BORDER_LINE_RIGHT... draw right border line </ul>
	 * @param nStyle border style
	 */
	public void SetBorderStyle( int nStyle)
	{
		//--- Set border style
		nBorderLines = nStyle;

	} // SetBorderStyle()



	/** Drawing style: draw top border line. */
	public static final int BORDER_LINE_TOP = 1;

	/** Drawing style: draw left border line. */
	public static final int BORDER_LINE_LEFT = 2;

	/** Drawing style: draw bottom border line. */
	public static final int BORDER_LINE_BOTTOM = 4;

	/** Drawing style: draw right border line. */
	public static final int BORDER_LINE_RIGHT = 8;

	/** Drawing style: draw all border lines. */
	public static final int BORDER_LINE_ALL =
			(BORDER_LINE_TOP | BORDER_LINE_LEFT | BORDER_LINE_BOTTOM | BORDER_LINE_RIGHT);


	/** Stored border lines. */
	protected int nBorderLines = BORDER_LINE_ALL;

} // ExtendedLineBorder
