/*
 * Turns the image status canvas into a clickable control. Each mouse callback first runs the
 * ImageStatusCanvas handler; a click then also calls performAction, which subclasses implement.
 */
package pritenix.components;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

public abstract class ActionImageCanvas extends ImageStatusCanvas implements MouseListener
{
  public ActionImageCanvas ( String szImageName)
     throws NullPointerException, Exception
  {
     super(szImageName);
  } // ActionImageCanvas
  

  public ActionImageCanvas ( URL ImageURLName)
     throws NullPointerException, Exception
  {
     super(ImageURLName);
  } // ActionImageCanvas


  public void mouseClicked ( MouseEvent Evt)
	{
	   super.mouseClicked(Evt);
		
		// The inherited click handling runs before the subclass action.
		this.performAction ( );
		
	} // mouseClicked


  public void mouseEntered ( MouseEvent Evt)
	{
      super.mouseEntered(Evt);
		
	} // mouseEntered


  public void mouseExited ( MouseEvent Evt)
	{
	   super.mouseExited(Evt);
	} // mouseExited


  public void mousePressed ( MouseEvent Evt)
	{
	   super.mousePressed(Evt);
	} // mousePressed


  public void mouseReleased ( MouseEvent Evt)
	{
	   super.mouseReleased(Evt);
	} // mouseReleased
	
	
	public abstract void performAction ( );
} // ActionImageCanvas
