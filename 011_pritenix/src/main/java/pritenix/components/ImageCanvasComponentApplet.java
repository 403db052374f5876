/*
 * Demonstrates the action-firing image canvas: init loads a local image, registers the applet as
 * its listener and sets the command "test successful". actionPerformed then prints that text
 * whenever the canvas fires. A load failure is only printed, leaving the applet without a canvas.
 */
package pritenix.components;

import java.applet.Applet;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ImageCanvasComponentApplet extends Applet implements ActionListener
{
	public ImageCanvasComponentApplet() {}

	public void init()
	{
		if(bDebug) System.out.println("ImageCanvasComponentApplet: init()");
		setLayout(null);
		setBackground(Color.red);
		try{
				String szImageURL = "L:\\java_codebase\\projects\\customer\\project\\components\\examples\\link.jpg";

				ImgCanvasFile = new ImageCanvasComponent(szImageURL);
				ImgCanvasFile.addActionListener(this);
				// Replaces the default command, the image path, so events fired afterwards carry
				// this text.
				ImgCanvasFile.setActionCommand("test successful");
				add(ImgCanvasFile);

			}catch (Exception ErrorException){
				if(bDebug) System.out.println("ImageCanvasComponentApplet: init() "+ErrorException);
			}
	}

	public void actionPerformed(ActionEvent ActEvent) 
	{
		String szActionCommand = ActEvent.getActionCommand();
		if(bDebug) System.out.println("ImageCanvasComponentApplet: actionPerformed() " + szActionCommand);
	}

	private final boolean bDebug = true;

	private ImageCanvasComponent ImgCanvasFile;
}
