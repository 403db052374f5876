/*
 * Demonstrates the status canvas: init loads a local image and uses that same path as its status
 * message, so hovering shows the path in the applet's status line. Failures are only printed.
 */
package pritenix.components;

import java.applet.Applet;
import java.awt.Color;

public class ImageStatusCanvasApplet extends Applet 
{
	public ImageStatusCanvasApplet() {}

	public void init()
	{
		if(bDebug) System.out.println("ImageStatusCanvasApplet: init()");
		setLayout(null);
		setBackground(Color.white);
		try {
				String szURL = "L:\\java_codebase\\projects\\customer\\project\\components\\examples\\btn_bell.jpg";
				ImgCanvasFile = new ImageStatusCanvas(szURL);
				ImgCanvasFile.initializeStatus(szURL, getAppletContext());
				add(ImgCanvasFile);

			} 
			catch (Exception ErrorException) 
			{
				if(bDebug) System.out.println("ImageStatusCanvasApplet: init() "+ErrorException);
			}
	}

	private final boolean bDebug = true;

	ImageStatusCanvas ImgCanvasFile;
}
