package pritenix.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * Class for drawing a close icon before the real tab icon.
 * The close icon can be pressed to close a tab.<BR>
 * The close icon itself is a simple bounded square with a 'X'.<BR>
 * The icon is placed at a fixed size of 16 * 16 BUT only a
 * part of size 14 * 14 is used for painting.<BR>
 *  
 */
public class CloseTabIcon implements Icon
{
	/**
	 * FileIcon may be null; when present it is drawn to the right of the close box.
	 */
	public CloseTabIcon ( Icon FileIcon )
	{
		this.FileIcon = FileIcon;

		// The slot is 16x16; the box drawn inside it spans 14x14 starting 2 pixels down.
		this.nWidth = 16;
		this.nHeight = 16;
	} // CloseTabIcon
	

	/**
	 * Paint the x icon at position nX, nY on the screen.
    * 
    * @param Comp Reference to the calling component.
    * @param Gra Reference to the graphic object, which is used to draw the tab title.
    * @param nX Horizontal position where to draw the icon.
    * @param nY Vertical position where to draw the icon.
	 */
	public void paintIcon ( Component Comp, Graphics Gra, int nX, int nY )
	{
		// Remembered so GetBounds reports the last painted position; before the first paint it is
		// 0,0.
		this.nX_pos = nX;
		this.nY_pos = nY;
		
		Color col = Gra.getColor();
		Gra.setColor(Color.black);
		
		int y_p = nY + 2;

		// upper line of the square.
		Gra.drawLine(nX + 1, y_p, nX + 12, y_p);
		// lower line of the square.
		Gra.drawLine(nX + 1, y_p + 13, nX + 12, y_p + 13); 

		// left vertical line
		Gra.drawLine(nX, y_p + 1, nX, y_p + 12); 
		// right vertical line
		Gra.drawLine(nX + 13, y_p + 1, nX + 13, y_p + 12);

		// sides of the 'X'
		Gra.drawLine(nX + 3, y_p + 3, nX + 10, y_p + 10);
		// Three parallel lines make each stroke of the X three pixels thick.
		Gra.drawLine(nX + 3, y_p + 4, nX + 9 , y_p + 10);
		Gra.drawLine(nX + 4, y_p + 3, nX + 10, y_p + 9);
		
		// ( mirrored of above side )		
		Gra.drawLine(nX + 10, y_p + 3, nX + 3, y_p + 10);
		Gra.drawLine(nX + 10, y_p + 4, nX + 4 , y_p + 10);
		Gra.drawLine(nX + 9, y_p + 3, nX +3 , y_p+ 9);		

		Gra.setColor(col);

		if ( this.FileIcon != null )
		{
			// Placed right after the 16 pixel close slot, with the same vertical offset.
			this.FileIcon.paintIcon(Comp, Gra, nX + this.nWidth, y_p);
		}
		
	} // paintIcon
	
	
	/**
	 * Gets the width of this icon.
    * 
    * @return The width of the icon.
	 */
	public int getIconWidth ( )
	{
		// Width includes the file icon, but height stays 16 regardless of it.
		return ( this.nWidth + ((this.FileIcon != null)?this.FileIcon.getIconWidth():0));   
	} // getIconWidth
   
	
	/** 
    * Gets the height of this icon.
    *
	 * @return The height of the icon.
	 */
	public int getIconHeight ( )
	{
	   return ( this.nHeight );
	} // getIconHeight


	/**
	 * Gets the rectangle where this icon is drawn.
	 * The returned rectangle can be used to detect a mouse pointing
	 * on this icon and to do some thing then...
	 * 
	 * @return java.awt.Rectangle The rectangle with x,y cords the width and height.
	 */
	public Rectangle GetBounds ( )
	{
	   // Covers only the close slot, not the file icon, so hit tests react to the box alone.
	   return ( new Rectangle(this.nX_pos, this.nY_pos, this.nWidth, this.nHeight));
	} // GetBounds

   

	private int nX_pos;
	private int nY_pos;
	private int nWidth;
	private int nHeight;
	
	private Icon FileIcon;
} // CloseTabIcon
