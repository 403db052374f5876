/*
 * Adds cursor feedback to an image canvas: it registers itself as its own mouse listener, shows
 * the chosen cursor while the pointer is over the image and restores the default cursor on exit.
 */
package pritenix.components;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

public class ImageMouseCanvas extends ImageCanvas implements MouseListener 
{
  private int nCursor = Cursor.HAND_CURSOR;

	public ImageMouseCanvas(String szImageName) throws NullPointerException, Exception 
	{
		super(szImageName);

		addMouseListener(this);
	}

	public ImageMouseCanvas(URL ImageURLName) throws NullPointerException, Exception 
	{
		super(ImageURLName);
 
		addMouseListener(this);
	}

	public void setImageCursor(Cursor ImageCursor) throws NullPointerException 
	{
		if(ImageCursor == null)
			throw new NullPointerException();

		// Only the cursor type is kept, and a new Cursor of that type is built on each entry;
		// until set, it is the hand cursor.
		nCursor = ImageCursor.getType();
	}

	public void mouseEntered(MouseEvent Evt)
	{
		setCursor(new Cursor(nCursor));
	}

	public void mouseExited(MouseEvent Evt)
	{
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public void mouseClicked(MouseEvent Evt)  {}
	public void mousePressed(MouseEvent Evt)  {}
	public void mouseReleased(MouseEvent Evt) {}
}
