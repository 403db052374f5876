/*
 * Extends the cursor-changing image canvas with an applet status message. After initializeStatus
 * supplies a message and a non-null context, entering the image shows the message and leaving
 * blanks the status line. Click, press and release only delegate to the inherited empty handlers.
 */
package pritenix.components;

import java.applet.AppletContext;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

public class ImageStatusCanvas extends ImageMouseCanvas implements MouseListener
{
	public ImageStatusCanvas(String szImageName) throws NullPointerException, Exception 
	{
		super(szImageName);
	}

	public ImageStatusCanvas(URL ImageURLName) throws NullPointerException, Exception 
	{
		super(ImageURLName);
	}

	public void initializeStatus(String szMessage, AppletContext AplContext) throws NullPointerException
	{
		if(AplContext == null)
			throw new NullPointerException();

		Context = AplContext;
		szStatus = szMessage;
	}

	public void mouseEntered(MouseEvent Evt)
	{
		super.mouseEntered(Evt);

		if(szStatus != null)
		{
			if(Context != null)
			{
				bDisplayStatus = true;
				Context.showStatus(szStatus);
			}
		}
	}

	public void mouseExited(MouseEvent Evt)
	{
		super.mouseExited(Evt);

		// The flag records that this canvas wrote the status, so exit blanks it only then; a
		// canvas without a message never clears another's text.
		if(bDisplayStatus)
		{
			bDisplayStatus = false;
			Context.showStatus("");
		}
	}

	public void mouseClicked(MouseEvent Evt)  
	{
		 super.mouseClicked(Evt);
	}
	public void mousePressed(MouseEvent Evt)
	{
		super.mousePressed(Evt);
	}
	public void mouseReleased(MouseEvent Evt)
	{
		super.mouseReleased(Evt);
	}

	AppletContext Context;
  private String szStatus;
  private boolean bDisplayStatus;
}
