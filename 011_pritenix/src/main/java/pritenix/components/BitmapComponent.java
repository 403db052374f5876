package pritenix.components;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * BitmapComponent is a simple component which paints a Image object.
 * The picture will be scaled down if it is larger than the maximum
 * size of the component.<BR>
 * The minimum size of the component includes the size of a border,
 * if one is set.<BR>
 * 
 * The scaling of the picture will respect the width/height ratio of
 * the origin size, therefor will possibly leave unused space in the
 * component.
 *    
 */
public class BitmapComponent extends JComponent
{
	/**
	 * Creates a bitmap with a default size of 150*100 pixels.
    */
   public BitmapComponent ( )
	{
		this ( 150, 100 );
	} // BitmapComponent


	/**
	 * Creates a bitmap with a specified default size.
    *
	 * @param nWidthDefault Preferred width of the component.
	 * @param nHeightDefault Preferred height of the component.
    */
   public BitmapComponent ( int nWidthDefault, int nHeightDefault )
	{
      super ( );
		
		// Only used as the size when no image is set, since getPreferredSize is overridden.
		this.setPreferredSize(new Dimension(nWidthDefault,nHeightDefault));
		// Unbounded unless the caller sets a smaller maximum; images are scaled only when they
		// exceed it.
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

      this.BorderInsets = new Insets(0,0,0,0);      
	} // BitmapComponent
	
	
	/**
	 * Set the border of the component, and take over its insets
	 * if the given border is not null.
    * 
	 * @param Bor Reference to the border.
	 */
	public void setBorder ( Border Bor )
	{
	   if ( Bor != null)
		{
	      // Insets are read once here. A null border keeps the previous insets.
	      this.BorderInsets = Bor.getBorderInsets(this);
		}
		
	   super.setBorder(Bor);
	} // setBorder

	
	/**
	 * Paint the bitmap to the Gra object.<BR>
	 * The image will be scaled to the maximum size minus insets if 
	 * maximum size is smaller than the real image size.
	 * 
	 * @param Gra Reference to the graphic object.
	 */
	public void paintComponent ( Graphics Gra )
	{
	   super.paintComponent(Gra);
		
		Dimension MaxDim = this.getMaximumSize();
		
		if ( this.ImgObj != null)
		{
		   // The left inset is used as border width on all four sides.
		   int nBorder = this.BorderInsets.left;
			// Both sizes are -1 while the image is still loading. No scaling happens then, and
			// passing this as observer repaints once the image is loaded.
			int nImageWidth = this.ImgObj.getWidth(this);
			int nImageHeight = this.ImgObj.getHeight(this);
		   
			if (	( nImageWidth > MaxDim.width )
				|| ( nImageHeight > MaxDim.height) )
			{
			   // drawImage stretches the whole source image into the scaled destination rectangle.
			   Dimension Dim = this.GetScaledImageSize ( );
				
				int nDX1 = nBorder;
				int nDY1 = nBorder;
				int nDX2 = nBorder + Dim.width;
				int nDY2 = nBorder + Dim.height;
				int nSX1 = 0;
				int nSY1 = 0;
				int nSX2 = nImageWidth;
				int nSY2 = nImageHeight;
			
				Gra.drawImage(this.ImgObj,nDX1,nDY1,nDX2,nDY2,nSX1,nSY1,nSX2,nSY2,this);
			}
			else
			{
				Gra.drawImage(this.ImgObj,nBorder,nBorder,this);
			}
		}
	} // paintComponent
	
	
	/**
	 * Return the preferred dimension of the component, which is the
	 * same as the minimum dimension.
    * 
	 * @return Dimension Minimum size of the component, depending
	 * on the border.
	 */
	public Dimension getPreferredSize ( )
	{
		// Preferred size equals minimum size.
		return ( this.getMinimumSize() );
	} // getPreferredSize


	/**
	 * Return the minimum dimension of the component. This is the size
	 * of the scaled picture, or the default size without picture, plus
	 * a border if one is set with setBorder().
    * 
	 * @return Dimension Minimum size of the component, depending
	 * on the border.
	 */
	public Dimension getMinimumSize ( )
	{
	   Dimension MinSize = new Dimension ( );
		
      this.getMaximumSize();
		// Border counted on both sides.
		int nAddInsets = BorderInsets.left * 2;
		
		if ( this.ImgObj != null)
		{
			Dimension Dim = this.GetScaledImageSize ( );
			
			MinSize = new Dimension(
				 Dim.width + nAddInsets, Dim.height + nAddInsets);
		}
		else
		{		   
			Dimension DefaultSize = super.getPreferredSize ( );
			
		   MinSize = new Dimension(
				DefaultSize.width + nAddInsets, DefaultSize.height + nAddInsets);
		}
		
		return ( MinSize);
	} // getMinimumSize


	/** 
	 * Calculate the size of the scaled image.
    *
	 * @return Dimension of the scaled image, or size of the picture if 
	 * there is no scaling, or 0*0 if there is no picture.
	 */
	public Dimension GetScaledImageSize ( )
	{
	   // Fits width first, then height, keeping the aspect ratio. E.g. image 200x400 with maximum
	   // 100x100: width fit gives 100x200, height fit gives 50x100.
	   Dimension MaxDim = this.getMaximumSize();
		
		int nImageWidth = 0;
		int nImageHeight = 0;
		
		if ( this.ImgObj != null)
		{
		   int nBorder = this.BorderInsets.left;
			
		   /*
			 * Get the size of the image.
			 */
	      nImageWidth = this.ImgObj.getWidth(this);
			nImageHeight = this.ImgObj.getHeight(this);
			boolean bScaled = ( nImageWidth > MaxDim.width ) || ( nImageHeight > MaxDim.height );
			
			if ( bScaled )
			{
				float  fWidthRatio = ( ( float ) nImageWidth ) / ((float ) MaxDim.width);
				
				nImageHeight = ( int) 
					Math.rint(nImageHeight / fWidthRatio);
				
				nImageWidth = MaxDim.width;
			}
			
			if ( nImageHeight > MaxDim.height)
			{
			   float fHeightRatio = ( ( float ) nImageHeight ) / ((float ) MaxDim.height);
				
				nImageWidth = (int)
					 Math.rint ( nImageWidth / fHeightRatio );
				
				nImageHeight = MaxDim.height;
			}
			
			// When scaled, the border is taken off both sides, and getMinimumSize adds it back.
			// Unscaled images are reported at their real size.
			if ( bScaled )
			{
				nImageWidth -= nBorder * 2;
				nImageHeight -= nBorder * 2;
			}
		}
		   
	   return ( new Dimension(nImageWidth, nImageHeight));
	} // GetScaledImageSize


   /**
	 * Set the image to display and repaint.
    *
	 * @param Img Reference to the image object.
    */
   public void SetImage ( Image Img )
	{
	   this.ImgObj = Img;
		
		// Revalidate because the component size depends on the image.
		this.revalidate();
		this.repaint ( );
	} // SetImage
	
	
	public Image GetImage ( )
	{
	   return ( this.ImgObj);
	} // GetImage
	
	
   private Image ImgObj;
	private Insets BorderInsets;
} // BitmapComponent
