/*
 * Demonstrates the cursor-changing canvas: init loads a local image into a null-layout applet,
 * then switches the hover cursor from the hand to a crosshair. The switch works after adding
 * because the type is read on each entry.
 */
package pritenix.components;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;

public class ImageMouseCanvasApplet extends Applet 
{
	public ImageMouseCanvasApplet() {}

	public void init()
	{
		if(bDebug) System.out.println("ImageMouseCanvasApplet: init()");
		setLayout(null);
		setBackground(Color.lightGray);
		try 
		{
			ImgCanvasFile = new ImageMouseCanvas("L:\\java_codebase\\projects\\customer\\project\\components\\examples\\alarm.jpg");
			add(ImgCanvasFile);

			ImgCanvasFile.setImageCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		} 
		catch (Exception ErrorException) 
		{
			if(bDebug) System.out.println("ImageMouseCanvasApplet: init() "+ErrorException);
		}
	}

	private final boolean bDebug = true;

	ImageMouseCanvas ImgCanvasFile;
}
