/*
 * AWT panel that draws one image at its top-left corner and reports the image's dimensions as its
 * preferred and minimum size. The two loading constructors fetch the image by file name or URL
 * through the toolkit. They block on a MediaTracker until loading ends, then size the panel to the
 * image. The no-argument constructor leaves the panel without an image, which isImage reports.
 */
package pritenix.tools.general;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.net.URL;

public class ImagePanel extends Panel
{
    private Image Img;
    
    public ImagePanel(String szImageName)
        throws NullPointerException, Exception
    {
        super();
        
        if(szImageName == null)
        {
            throw new NullPointerException();
        }
        
        this.setLayout(null);
        
        try
        {
            Img = this.getToolkit().getImage(szImageName);
            MediaTracker Mt = new MediaTracker(this);
            Mt.addImage(Img,0);
            
            try
            {
                Mt.waitForAll();
                
                // A load error raises a plain Exception, which the outer catch logs, clears Img
                // for and passes on to the caller.
                if(Mt.isErrorAny() == true)
                {
                    throw new Exception();
                }
            }
            catch(InterruptedException WaitException)
            {
                // If interrupted, loading may be incomplete, and the size calls below can then
                // return -1, which Image uses for a size not yet known.
                ; // Die übliche Art, den Fehler zu ignorieren
            }
            
            this.setSize(Img.getWidth(this), Img.getHeight(this));
        }
        catch (Exception ErrorException)
        {
            System.out.println("ImagePanel: ImagePanel() " + ErrorException);
            Img = null;
            throw ErrorException;
        }
    }
    
    public ImagePanel(URL ImageURLName)
        throws NullPointerException, Exception
    {
        super();
        
        if(ImageURLName == null)
        {
            throw new NullPointerException();
        }
        
        this.setLayout(null);
        
        try
        {
            // Same loading and error handling as the file-name constructor, with the image taken
            // from a URL.
            Img = this.getToolkit().getImage(ImageURLName);
            MediaTracker Mt = new MediaTracker(this);
            Mt.addImage(Img,0);
            
            try
            {
                Mt.waitForAll();
                
                if(Mt.isErrorAny() == true)
                {
                    throw new Exception();
                }
            }
            catch(InterruptedException WaitException)
            {
                ; // Die übliche Art, den Fehler zu ignorieren
            }
            
            this.setSize(Img.getWidth(this), Img.getHeight(this));
        }
        catch (Exception ErrorException)
        {
            System.out.println("ImagePanel: ImagePanel() " + ErrorException);
            Img = null;
            throw ErrorException;
        }
    }

    public ImagePanel() 
    {
        super();
        
        Img = null;
    }
    
    public void paint(Graphics Graphic)
    {
        if (Img != null)
        {
            Graphic.drawImage(Img,0,0,this);
        }
    }
    
    public boolean isImage()
    {
        return (Img != null);
    }
    
    public Dimension getPreferredSize()
    {
        if (Img == null)
        {
            // Without an image the current size is reported, so layouts keep the panel as it is.
            // Otherwise the image size is reported, with this panel as the image observer.
            return new Dimension(getSize().width, getSize().height);
        }
        
        return new Dimension(Img.getWidth(this), Img.getHeight(this));
    }
    
    public Dimension getMinimumSize()
    {
        if (Img == null)
        {
            return new Dimension(getSize().width, getSize().height);
        }
        
        return new Dimension(Img.getWidth(this), Img.getHeight(this));
    }    
}
