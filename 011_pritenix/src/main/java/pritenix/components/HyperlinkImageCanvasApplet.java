/*
 * Demonstrates the hyperlink canvas: init builds one from a local image path and a fixed
 * destination URL and targets the current frame ("_self"). It adds the canvas to a red,
 * null-layout applet; a load or URL failure is only printed.
 */
package pritenix.components;

import java.applet.Applet;
import java.awt.Color;
import java.net.URL;

public class HyperlinkImageCanvasApplet extends Applet
{
	public HyperlinkImageCanvasApplet() {}

	public void init()
	{
		if(bDebug) System.out.println("HyperlinkImageCanvasApplet: init()");
		setLayout(null);
		setBackground(Color.red);
		try{
				String szImageURL = "L:\\java_codebase\\projects\\customer\\project\\components\\examples\\link.jpg";
				URL DestinationURL = new URL("http://workstation.example");

				ImgCanvasFile = new HyperlinkImageCanvas(szImageURL, DestinationURL, getAppletContext());
				ImgCanvasFile.setFrame("_self");
				add(ImgCanvasFile);

			}catch (Exception ErrorException){
				if(bDebug) System.out.println("HyperlinkImageCanvasApplet: init() "+ErrorException);
			}
	}

	private final boolean bDebug = true;

	HyperlinkImageCanvas ImgCanvasFile;
}
