/*
 * Shows one image file, loaded through the AWT toolkit, at its natural size from the top-left
 * corner. The constructor blocks until the image has loaded or failed, and rethrows any loading
 * error after clearing the image. Painting and the size queries fall back to the component's
 * current size when no image is held.
 */
package pritenix.signalmaster.alarm;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JComponent;

public class BitmapComponent extends JComponent
  {
  private Image Img = null;

  public BitmapComponent (String szImageName) throws NullPointerException, Exception
    {
    if(szImageName == null)
      throw new NullPointerException();

    try
      {
      Img = getToolkit().getImage (szImageName);

      MediaTracker Mt = new MediaTracker (this);
      Mt.addImage (Img, 0);

      try                      //auf Beendigung oder Abbruch warten?
        {
        // Blocks until loading ends; an error flag is turned into an exception so the caller
        // learns the file could not be read.
        Mt.waitForAll();
        if(Mt.isErrorAny() == true)
          throw new Exception();
        }

      catch (InterruptedException WaitException)
        {
        //Unterbrechung beim Warten wird ignoriert
        }

      // Sizing to the image makes the component match the bitmap's pixel dimensions.
      setSize (Img.getWidth (this), Img.getHeight (this));
      }

    catch (Exception ErrorException)
      {
      System.out.println ("BitmapComponent: BitmapComponent() " + ErrorException);
      Img = null;
      throw ErrorException;
      }
    }

  public void paint (Graphics Graphic)
    {
    if (Img != null)
      Graphic.drawImage (Img, 0, 0, this);
    }

  public Dimension getPreferredSize()
    {
    if (Img == null)
      return (new Dimension (getSize().width, getSize().height));
    else
      return (new Dimension (Img.getWidth (this), Img.getHeight (this)));
    }

  public Dimension getMinimumSize()
    {
    if (Img == null)
      return (new Dimension (getSize().width, getSize().height));
    else
      return (new Dimension (Img.getWidth (this), Img.getHeight (this)));
    }
  }
