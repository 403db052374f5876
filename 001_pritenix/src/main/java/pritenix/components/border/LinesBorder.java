package pritenix.components.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.SwingConstants;
import javax.swing.border.AbstractBorder;

/**
 *	Greatly enhanced version of standard Swing LineBorder.
 *	Adds support for separate thickness and color designations for
 *	the borders top, bottom, right and left sides. If only one
 *	thickness or color is designated then all sides are symmetrical.
 */
public class LinesBorder extends AbstractBorder implements SwingConstants
{
	/**
	 * Konstruktor.
	 * @param BorderColor Border color
	 */
	public LinesBorder( Color BorderColor)
	{
		this( BorderColor, 1);

	} // Konstruktor LinesBorder()



	/**
	 * Konstruktor.
	 * @param nThickness Border thickness
	 */
	public LinesBorder( int nThickness)
	{
		// Defaults to gray.
		this( Color.gray, nThickness);

	} // Konstruktor LinesBorder()



	/**
	 * Konstruktor.
	 * @param BorderColor Border color
	 * @param nThickness Border thickness
	 */
	public LinesBorder( Color BorderColor, int nThickness)
	{
		//--- Set attributes
		setColor( BorderColor);
		setThickness( nThickness);

	} // Konstruktor LinesBorder()



	/**
	 * Konstruktor.
	 * @param BorderColor Border color
	 * @param BorderInsets Insets of the border (as copied by method getBorderInsets())
	 */
	public LinesBorder( Color BorderColor, Insets BorderInsets)
	{
		//--- Set attributes
		setColor( BorderColor);
		// Insets map top to north, left to west, bottom to south and right to east. A null Insets
		// throws.
		setThickness( BorderInsets);

	} // Konstruktor LinesBorder()



	/**
	 * Paint the border. <br>
	 * @param Comp Component die bordered
	 * @param Graph Paint graphic handle
	 * @param nCoorX X koordinate
	 * @param nCoorY Y koordinate
	 * @param nWidth Width
	 * @param nHeight Height
	 */
	public void paintBorder( Component Comp, Graphics Graph, int nCoorX, int nCoorY, int nWidth, int nHeight)
	{
		Color oldColor = Graph.getColor();

		// Sides are drawn north, south, west, east, so west and east overdraw the corners.
		// Example: north 2 red and west 1 blue leaves pixel (0,0) blue. A thickness of 0 or less
		// draws nothing for that side.
		Graph.setColor( NorthColor);
		for( int nIndex=0; nIndex<nNorthThickness; nIndex++)
			Graph.drawLine( (nCoorX), (nCoorY + nIndex),
									  (nCoorX + nWidth - 1), (nCoorY + nIndex));

		Graph.setColor( SouthColor);
		// nIndex counts inward from the last row, nHeight - 1.
		for( int nIndex=0; nIndex<nSouthThickness; nIndex++)
			Graph.drawLine( (nCoorX), (nCoorY + nHeight - nIndex - 1),
									  (nCoorX + nWidth - 1), (nCoorY + nHeight - nIndex - 1));

		Graph.setColor( WestColor);
		for( int nIndex=0; nIndex<nWestThickness; nIndex++)
			Graph.drawLine( (nCoorX + nIndex), (nCoorY),
									  (nCoorX + nIndex), (nCoorY + nHeight - 1));

		Graph.setColor( EastColor);
		for( int nIndex=0; nIndex<nEastThickness; nIndex++)
			Graph.drawLine( (nCoorX + nWidth - nIndex - 1), (nCoorY),
									  (nCoorX + nWidth - nIndex - 1), (nCoorY + nHeight - 1));

		// Restores the caller's color for later painting.
		Graph.setColor( oldColor);

	} // paintBorder()



	/**
	 * Return a copy of the Border's inset values.
	 * @param Comp Component using the border
	 * @return Inset values. 
	 */
	public Insets getBorderInsets( Component Comp)
	{
		//--- Return the border dimensions
		return new Insets( nNorthThickness, nWestThickness, nSouthThickness, nEastThickness);

	} // getBorderInsets()



	/**
	 * Return a copy of the Border's inset values.
	 * @param Comp Component using the border
	 * @param BorderInsets Insets object to be filled
	 * @return Inset values. 
	 */
	@Override
	public Insets getBorderInsets( Component Comp, Insets BorderInsets)
	{
		//--- Return the border dimensions
		return new Insets( nNorthThickness, nWestThickness, nSouthThickness, nEastThickness);

	} // getBorderInsets()



	/**
	 * Test if the border is opaque. <br>
	 * @return Always true
	 */
	public boolean isBorderOpaque()
	{
		return true;

	} // isBorderOpaque()



	/**
	 * Set the active color for all four sides. <br>
	 * @param BorderColor Active color
	 */
	public void setColor( Color BorderColor)
	{
		NorthColor = BorderColor;
		SouthColor = BorderColor;
		EastColor  = BorderColor;
		WestColor  = BorderColor;

	} // setColor()



	/**
	 * Liefer die Rahmenfarbe fuer die uebergebene Richtung. <br>
	 * @param nDirection One of the NORTH, SOUTH, EAST, WEST constants defined in SwingConstants
	 * @return Current color value
	 */
	public Color getColor( int nDirection)
	{
		//--- Wert ermitteln
		Color Return = null;

		// Any value other than the four directions returns null.
		switch( nDirection)
		{
			case NORTH: Return = NorthColor; break;
			case SOUTH: Return = SouthColor; break;
			case EAST:  Return = EastColor;  break;
			case WEST:  Return = WestColor;  break;
		}
		return Return;

	} // getColor()



	/**
	 * Set the active color by border direction. <br>
	 * @param BorderColor Active color
	 * @param nDirection One of the NORTH, SOUTH, EAST, WEST constants defined in SwingConstants
	 */
	public void setColor( Color BorderColor, int nDirection)
	{
		// Any value other than the four directions is ignored without error.
		switch( nDirection)
		{
			case NORTH: NorthColor = BorderColor; break;
			case SOUTH: SouthColor = BorderColor; break;
			case EAST : EastColor  = BorderColor; break;
			case WEST : WestColor  = BorderColor; break;
		}

	} // setColor()



	/**
	 * Set a standard border thickness for all four sides. <br>
	 * @param nThickness Dickneke der Rahmenlinie
	 */
	public void setThickness( int nThickness)
	{
		nNorthThickness = nThickness;
		nSouthThickness = nThickness;
		nEastThickness  = nThickness;
		nWestThickness  = nThickness;

	} // setThickness()
	
	
	
	/**
	 * Changes only the south side. The other thicknesses and all colors keep their values.
	 */
	public void setSouthThickness( int nSouthThickness)
	{
		this.nSouthThickness = nSouthThickness;
	}


	/**
	 * Set border was to be drawn using insets. <br>
	 * @param BorderInsets Insets object containing the border thicknesss
	 */
	public void setThickness( Insets BorderInsets)
	{
		//--- Dicken fuer alle 4 Seiten setzen
		nNorthThickness = BorderInsets.top;
		nSouthThickness = BorderInsets.bottom;
		nEastThickness  = BorderInsets.right;
		nWestThickness  = BorderInsets.left;

	} // setThickness()



	/**
	 * Set the border thickness by direction. <br>
	 * @param nThickness thickness in pixels
	 * @param nDirection One of the NORTH, SOUTH, EAST, WEST constants defined in SwingConstants
	 */
	public void setThickness( int nThickness, int nDirection)
	{
		//--- Dicke nach Rahmenrichtung setzen
		switch( nDirection)
		{
			case NORTH: nNorthThickness = nThickness; break;
			case SOUTH: nSouthThickness = nThickness; break;
			case EAST : nEastThickness  = nThickness; break;
			case WEST : nWestThickness  = nThickness; break;
		}

	} // setThickness()



	private Color NorthColor, SouthColor, EastColor, WestColor;
	private int   nNorthThickness, nEastThickness, nWestThickness;
	/**
	 * South alone is protected, so subclasses can change it directly; the other sides go through
	 * the setters.
	 */
	protected int nSouthThickness;

} // LinesBorder
