/*
 * Shows an image that, on performAction, asks the applet context to open a stored URL, either
 * plainly or in the frame named through setFrame. Each constructor loads the image through the
 * superclass, rejects a null link, then passes the link's text and the context to the inherited
 * initializeStatus.
 */
package pritenix.components;

import java.applet.AppletContext;
import java.net.URL;

public class HyperlinkImageCanvas extends ActionImageCanvas 
{
	public HyperlinkImageCanvas(String szImageName, URL HyperlinkURL, AppletContext HyperlinkContext) throws NullPointerException, Exception 
	{
		super(szImageName);

		if(HyperlinkURL == null)
			throw new NullPointerException();

		initializeStatus(HyperlinkURL.toString(), HyperlinkContext);
		Hyperlink = HyperlinkURL;
	}

	public HyperlinkImageCanvas(URL ImageURLName, URL HyperlinkURL, AppletContext HyperlinkContext) throws NullPointerException, Exception 
	{
		super(ImageURLName);

		if(HyperlinkURL == null)
			throw new NullPointerException();

		initializeStatus(HyperlinkURL.toString(), HyperlinkContext);
		Hyperlink = HyperlinkURL;
	}

	public void performAction()
	{
		// Context ist aus der MotherClass verf√ºgbar

		if(szFrame == null)
			Context.showDocument(Hyperlink);
		else
			Context.showDocument(Hyperlink, szFrame);
	}

	/**
	 * A null name is refused, so once a frame is set, performAction always uses the two-argument
	 * showDocument.
	 */
	public void setFrame(String szFrame) throws NullPointerException 
	{
		if(szFrame == null)
			throw new NullPointerException();

		this.szFrame = szFrame;
	}

  private URL Hyperlink;
  private String szFrame;
}
