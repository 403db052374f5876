/*
 * An icon that shows one rectangular cell of a larger image: it reports the cell's width and
 * height as its size and paints only that source rectangle. Once an image observer is set,
 * getImage renders the cell into a new image through the observer component and caches it;
 * otherwise it returns the whole image.
 */
package pritenix.components;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class MatrixIcon extends ImageIcon
{
	public MatrixIcon(Image IconsImage, int nXPos, int nYPos, int nWidth, int nHeight)
	{
		super(IconsImage);

		this.nXPos = nXPos;
		this.nYPos = nYPos;
		this.nWidth = nWidth;
		this.nHeight = nHeight;
	}

	public MatrixIcon(Image IconsImage, String szName, int nXPos, int nYPos, int nWidth, int nHeight)
	{
		super(IconsImage);

		this.szName = szName;
		this.nXPos = nXPos;
		this.nYPos = nYPos;
		this.nWidth = nWidth;
		this.nHeight = nHeight;
	}

	public int getIconHeight()
	{
		return nHeight;
	}

	public int getIconWidth()
	{
		return nWidth;
	}

	public Image getImage()
	{
		Image Img = null;
		
		if(getImageObserver()==null)
		{
			Img = super.getImage();
		}
		else
		{
			try
			{
				if(ExtractedImage == null)
				{
					// cut the icon's area out of the whole image once

					JComponent Observer = (JComponent) getImageObserver();

					Img = Observer.createImage(nWidth, nHeight);

					paintIcon(Observer, Img.getGraphics(), 0, 0);

					ExtractedImage = Img;
				}
				else
				{
					Img = ExtractedImage;
				}
			}
			catch(ClassCastException Exc)
			{
				Img = super.getImage();
			}
			catch(NullPointerException Exc)
			{
				Img = super.getImage();
			}
		}

		return Img;
	}

	public void paintIcon(Component Comp, Graphics Gra, int nX0Dest, int nY0Dest)
	{
		if(getImageObserver() == null)
		{
			// This drawImage copies a source rectangle to a destination rectangle of the same cell
			// size, so nothing is scaled. For example, a 16×16 cell at (32, 16) drawn at (0, 0)
			// copies source (32,16)-(48,32) to (0,0)-(16,16).
			Gra.drawImage(super.getImage(), nX0Dest, nY0Dest, nX0Dest + nWidth, nY0Dest + nHeight, nXPos, nYPos, nXPos + nWidth, nYPos + nHeight, Comp);
		}
		else
		{
			Gra.drawImage(super.getImage(), nX0Dest, nY0Dest, nX0Dest + nWidth, nY0Dest + nHeight, nXPos, nYPos, nXPos + nWidth, nYPos + nHeight, getImageObserver());
		}
	}

	public String GetName()
	{
		return szName;
	}

	private int nWidth;
	private int nHeight;

	private int nXPos; 
	private int nYPos;

	private Image ExtractedImage;

	private String szName = "";
}
