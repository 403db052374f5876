/*
 * Loads one image at construction, from a file name or a URL, and blocks until a MediaTracker
 * reports loading finished. It then sizes itself to the image and paints it at the origin.
 * Preferred and minimum sizes both report the image's own dimensions, so a layout manager gives it
 * exactly that size.
 */
package pritenix.components;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

public class ImageCanvas extends Canvas
{
	public ImageCanvas(String szImageName) throws NullPointerException, Exception 
	{
		if(szImageName == null)
			throw new NullPointerException();

		try 
		{
			Img = getToolkit().getImage(szImageName);

			MediaTracker Mt = new MediaTracker(this);
			Mt.addImage(Img, 0);
			try	{
					// waitForAll blocks until loading ends, and a load error becomes a plain
					// Exception that the outer catch prints and rethrows to the caller. If the
					// wait is interrupted, construction goes on without the error check.
					Mt.waitForAll();
					if (Mt.isErrorAny())
					{
						throw new Exception();
					}
				} catch (InterruptedException WaitException) {}
			setSize(Img.getWidth(this), Img.getHeight(this));
		} 
		catch (Exception ErrorException) 
		{
			System.out.println("ImageCanvas: ImageCanvas() "+ErrorException);

			throw ErrorException;
		}
	}

	public ImageCanvas(URL ImageURLName) throws NullPointerException, Exception 
	{
		if(ImageURLName == null)
			throw new NullPointerException();

		try 
		{
			Img = getToolkit().getImage(ImageURLName);

			MediaTracker Mt = new MediaTracker(this);
			Mt.addImage(Img, 0);
			try	{
					Mt.waitForAll();
					if (Mt.isErrorAny())
					{
						throw new Exception();
					}
				}	catch (InterruptedException WaitException) {}
			setSize(Img.getWidth(this), Img.getHeight(this));
		} 
		catch (Exception ErrorException) 
		{
			System.out.println("ImageCanvas: ImageCanvas() "+ErrorException);

			throw ErrorException;
		}
	}

	public void paint(Graphics Graphic)
	{
		Graphic.drawImage(Img, 0, 0, this);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(Img.getWidth(this), Img.getHeight(this));
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(Img.getWidth(this), Img.getHeight(this));
	}

  private Image Img;
}
