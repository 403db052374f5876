/*
 * Demonstrates two image canvases in a null-layout applet: one loaded from a local file path, the
 * other from an image path on the host that served the page, placed at (50, 50). The applet
 * listens to mouse events on both, shows a hand cursor while the pointer is over either and
 * restores the default cursor on exit.
 */
package pritenix.components;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageCanvasApplet extends Applet implements MouseListener 
{
	public ImageCanvasApplet() {}

	public void init()
	{
		if(bDebug) System.out.println("ImageCanvasApplet: init()");
		setLayout(null);
		setBackground(Color.lightGray);
		try 
		{
			ImgCanvasFile = new ImageCanvas("L:\\java_codebase\\projects\\customer\\project\\components\\examples\\alarm.jpg");
			ImgCanvasFile.addMouseListener(this);
			add(ImgCanvasFile);
		} 
		catch (Exception ErrorException) 
		{
			if(bDebug) System.out.println("ImageCanvasApplet: init() "+ErrorException);
		}

		URL MyURL = getDocumentBase(); 
		try 
		{
			if(MyURL.getPort() >= 0)
				ImgCanvasNet = new ImageCanvas(new URL(MyURL.getProtocol()+"://"+MyURL.getHost()+":"+MyURL.getPort()+"/include/images/bally.gif"));
			else
				ImgCanvasNet = new ImageCanvas(new URL(MyURL.getProtocol()+"://"+MyURL.getHost()+"/include/images/bally.gif"));

			ImgCanvasNet.setLocation(50, 50);
			ImgCanvasNet.addMouseListener(this);
			add(ImgCanvasNet);
		} 
		catch (MalformedURLException ErrorException) 
		{
			if(bDebug) System.out.println("ImageCanvasApplet: init() "+ErrorException);
		} 
		catch (Exception ErrorException) 
		{
			if(bDebug) System.out.println("ImageCanvasApplet: init() "+ErrorException);
		}
	}

	public void mouseEntered(MouseEvent Evt)
	{
		// Events are told apart by comparing the source with each canvas; a canvas that failed to
		// load stays null and never matches.
		if(Evt.getSource() == ImgCanvasFile)
		{
			ImgCanvasFile.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
		else
		if(Evt.getSource() == ImgCanvasNet)
		{
			ImgCanvasNet.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
	}

	public void mouseExited(MouseEvent Evt)
	{
		if(Evt.getSource() == ImgCanvasFile)
		{
			ImgCanvasFile.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		else
		if(Evt.getSource() == ImgCanvasNet)
		{
			ImgCanvasNet.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public void mouseClicked(MouseEvent Evt)  {}
	public void mousePressed(MouseEvent Evt)  {}
	public void mouseReleased(MouseEvent Evt) {}

	private final boolean bDebug = true;

	ImageCanvas ImgCanvasFile;
	ImageCanvas ImgCanvasNet;
}
