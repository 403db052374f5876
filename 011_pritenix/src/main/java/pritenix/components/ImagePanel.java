/*
 * A null-layout panel that may carry an image painted at its origin. The file-name and URL
 * constructors load the image synchronously through a MediaTracker and size the panel to it. The
 * no-argument constructor leaves it without an image. isImage reports which case holds, and paint
 * and both size methods branch on the same null test.
 */
package pritenix.components;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.net.URL;

public class ImagePanel extends Panel
{
	public ImagePanel(String szImageName) throws NullPointerException, Exception 
	{
		if(szImageName == null)
			throw new NullPointerException();

		setLayout(null);
		try 
		{
			Img = getToolkit().getImage(szImageName);

			MediaTracker Mt = new MediaTracker(this);
			Mt.addImage(Img, 0);
			try	{
					Mt.waitForAll();
					// A load error becomes a plain Exception, which the catch below prints and
					// rethrows after clearing the image reference.
					if (Mt.isErrorAny())
					{
						throw new Exception();
					}
				} catch (InterruptedException WaitException) {}
			setSize(Img.getWidth(this), Img.getHeight(this));
		} 
		catch (Exception ErrorException) 
		{
			System.out.println("ImagePanel: ImagePanel() "+ErrorException);

			Img = null;

			throw ErrorException;
		}
	}

	public ImagePanel(URL ImageURLName) throws NullPointerException, Exception 
	{
		if(ImageURLName == null)
			throw new NullPointerException();

		setLayout(null);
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
			System.out.println("ImagePanel: ImagePanel() "+ErrorException);

			Img = null;

			throw ErrorException;
		}
	}

	public ImagePanel()
	{
   	super();

		setLayout(null);
		Img = null;
	}

	public void paint(Graphics Graphic)
	{
		if(Img != null) Graphic.drawImage(Img, 0, 0, this);
	}

	public boolean isImage()
	{
		if(Img != null) return true;
		return false;
	}

	public Dimension getPreferredSize()
	{
		// Without an image, the panel reports whatever size it was given, for example through
		// setSize, so an image-less panel must be sized by its caller.
		if(Img == null)
		{
			return new Dimension(getSize().width, getSize().height);
		}
		else
		{
			return new Dimension(Img.getWidth(this), Img.getHeight(this));
		}
	}

	public Dimension getMinimumSize()
	{
		if(Img == null)
		{
			return new Dimension(getSize().width, getSize().height);
		}
		else
		{
			return new Dimension(Img.getWidth(this), Img.getHeight(this));
		}
	}

  private Image Img;
}
