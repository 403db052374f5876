/*
 * Shows the online autostart paper as a workspace pane whose preferred size is the paper area, 600
 * by 600 by default. Painting draws the listed background images first, then the pane's children,
 * and then fills everything outside the paper area with a light gray and draws a black edge along
 * it. Background images live in an insertion-ordered list, so later images cover earlier ones.
 * Adding or clearing images does not repaint; the caller must trigger a repaint to see the change.
 */
package pritenix.webomt.client.online.autostart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

import pritenix.components.workspace.WorkspacePane;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.tools.image.WebReportImage;
import pritenix.webomt.data.tree.NodeFile;
import pritenix.webomt.online.OnlineImage;

/**
 * A class for display a paper in the online autostart. This panel is only
 * extended for the desktop paintings.
 */
public class OnlineAutostartDesktop extends WorkspacePane
{
    /**
     * Create the desktop pane in tree view of the online auto start.
     */
    public OnlineAutostartDesktop()
    {
        // paint treats the preferred size as the paper edge, so changing it moves the gray area
        // and the border lines.
        this.setPreferredSize(new java.awt.Dimension(600,600));
    }
    
    /**
     * Paints the pane and the area outside of the paper.
     * @param Gra Important graphic object.
     */
    public void paint(Graphics Gra)
    {
        // super.paint calls paintComponent (and so DrawBackground) and then paints the children.
        // The gray fill that follows therefore covers any part of a child lying outside the paper.
        super.paint(Gra);
        Dimension PrefSize = this.getPreferredSize();
        Dimension Size = getSize();
        
        Gra.setColor(BORDER_COLOR);
        // Right strip over the full height. Example: pane 800x700 with paper 600x600 fills
        // (600,0,200,700).
        Gra.fillRect( PrefSize.width, 0, Size.width-PrefSize.width, Size.height );
        // Bottom strip only up to the paper width, since the right strip already covers the
        // corner; in the same example it fills (0,600,600,100).
        Gra.fillRect( 0, PrefSize.height, PrefSize.width, Size.height-PrefSize.height );
        
        Gra.setColor( Color.black );
        Gra.drawLine(PrefSize.width, 0, PrefSize.width, PrefSize.height); // border
        Gra.drawLine(0, PrefSize.height, PrefSize.width, PrefSize.height); // border
    }
    
    public void paintComponent(Graphics Gra)
    {
        super.paintComponent(Gra);

        // Drawn after the superclass has painted the pane's own background, so the images stay
        // visible.
        DrawBackground(Gra);
    }
    
    /**
     * Add a background image to the list of background images.
     * @param BGImage The new background image.
     */
    public void AddBackgroundImage(OnlineImage BGImage)
    {
        // Only appends; the image appears at the next repaint.
        BGImageList.add(BGImage);        
    }
    
    /**
     * Clear all background images.
     */
    public void RemoveBackgroundImages()
    {
        BGImageList.clear();
    }
    
    
    private void DrawBackground(Graphics Gra)
    {
        // Images are drawn in list order, so a later entry paints over an earlier one where they
        // overlap.
        for (int nBGImg=0; nBGImg<BGImageList.size(); nBGImg++)
        {
            OnlineImage ImageData = (OnlineImage) BGImageList.get(nBGImg);
        
            // Entries without an editor image are skipped entirely: no fill and no border.
            if (ImageData.getEditorImg() != null)
            {
                Object ImageObj = ImageData.getEditorImg().getImage();
                Image BGImg = null;
                
                // The image data may be a DbImage, a NodeFile, a byte array or a String; any other
                // type leaves BGImg null and falls through to the white fill below.
                if(ImageObj instanceof DbImage) { 
                    DbImage Image = (DbImage)ImageObj;
                    BGImg = WebReportImage.ByteArrayToImage(Image.getImage());
                }
                else if(ImageObj instanceof NodeFile) { 
                    NodeFile Image = (NodeFile)ImageObj;
                    BGImg = WebReportImage.ByteArrayToImage(Image.getFileData());
                    }
                else if(ImageObj instanceof byte[]) { 
                    byte[] abyImgData = (byte[])ImageObj;
                    BGImg = WebReportImage.ByteArrayToImage(abyImgData);
                    }
                else if(ImageObj instanceof String) {
                    String szFileLink = ImageObj.toString();
                    BGImg = WebReportImage.ByteArrayToImage(szFileLink.getBytes());
                    }

                java.awt.Rectangle ElementBounds = new java.awt.Rectangle( ImageData.getPosX(), ImageData.getPosY(), 
                                                                 ImageData.getSizeX(), ImageData.getSizeY() );
                int nBorderSize = ImageData.getBorderSize();
                
                if( BGImg!=null )
                {
                    // With aspect ratio set, the bounds are replaced by the fitted rectangle, so
                    // the border drawn below also follows the fitted image rather than the
                    // element's full size.
                    if( ImageData.getEditorImg().isAspectRatio() == true ) {
                        ElementBounds = ProportionalCalc( BGImg, ElementBounds.x, ElementBounds.y, 
                                                                 ElementBounds.width, ElementBounds.height );
                        Gra.drawImage( BGImg, ElementBounds.x+nBorderSize, ElementBounds.y+nBorderSize, 
                            ElementBounds.width-2*nBorderSize, ElementBounds.height-2*nBorderSize, null );
                    }
                    else
                        Gra.drawImage( BGImg, ElementBounds.x+nBorderSize, ElementBounds.y+nBorderSize, 
                            ElementBounds.width-2*nBorderSize, ElementBounds.height-2*nBorderSize, null );
                }
                else
                {
                    Gra.setColor( Color.WHITE );
                    Gra.fillRect( ElementBounds.x+nBorderSize, ElementBounds.y+nBorderSize, 
                        ElementBounds.width-2*nBorderSize, ElementBounds.height-2*nBorderSize );
                }
                
                Gra.setColor( new Color(ImageData.getBorderColor()) );
                // Draws nBorderSize nested one-pixel rectangles inward. Example: element
                // (10,10,100,50) with border 2 draws (10,10,99,49) and (11,11,97,47), and the
                // image inside starts at (12,12) with size 96x46.
                for( int nRect=0; nRect<nBorderSize; nRect++ )
                    Gra.drawRect(ElementBounds.x+nRect, ElementBounds.y+nRect, 
                        ElementBounds.width-2*nRect-1, ElementBounds.height-2*nRect-1 );
            }
        }        
    }
    
    /**
     * Scales the image to the largest size that fits the element without changing its shape, then
     * centers it. Example: element 200x100 (ratio 2.0) with a 50x50 image (ratio 1.0) takes the
     * first branch, giving 100x100 placed 50 pixels right of the element's x.
     */
    private Rectangle ProportionalCalc( Image Img, int nElemX, int nElemY, int nElemWidth, 
                                                     int nElemHeight )
    {
        int nImageWidth = Img.getWidth( this );
        int nImageHeight = Img.getHeight( this );
        
        Dimension NewSize = new Dimension(0, 0);
        float fElemDivWH = 0;
        float fImageDivWH = 0;
        try
        {
            fElemDivWH = (float)nElemWidth / (float)nElemHeight;
            fImageDivWH = (float)nImageWidth / (float)nImageHeight;
        
            // A wider element than the image means the height limits the fit; otherwise the width
            // does.
            if( fElemDivWH > fImageDivWH )
            {
                NewSize.width = (int) ((float)nElemHeight * fImageDivWH);
                NewSize.height = nElemHeight;
            }
            else
            {
                NewSize.height = (int) ((float)nElemWidth / fImageDivWH);
                NewSize.width = nElemWidth;
            }
        }
        catch( ArithmeticException Exc )
        {
            NewSize.width = nImageWidth;
            NewSize.height = nImageHeight;
        }
    
        // Integer division centers the image; an odd leftover pixel goes to the right or bottom.
        int nPosX = nElemX + (nElemWidth - NewSize.width) / 2;
        int nPosY = nElemY + (nElemHeight - NewSize.height) / 2;
    
        return new Rectangle( nPosX, nPosY, NewSize.width, NewSize.height );
    }
     

    /**
     * Raw Vector; DrawBackground casts each entry to OnlineImage, so only OnlineImage objects
     * belong in it.
     */
    private Vector BGImageList = new Vector();

    private static final double FACTOR_CENTI_PERCENT_TO_DOUBLE = 10000.0;
    /**
     * Light gray for the area outside the paper.
     */
    private static final Color BORDER_COLOR = new Color(235, 235, 235);
}
