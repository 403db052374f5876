package pritenix.webomt.client.gui.report;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 *  Class to show a Preview of the report
 */
public class ReportPreviewer extends JDialog implements WindowListener{
	
	/**
	 * Construct a new ReportPreviewer
	 * 
	 * @param ParentFrame Parent of the Dialog
	 */
	
	public ReportPreviewer(JFrame ParentFrame){
		super(ParentFrame);
		//dont resize the preview dimension
		setResizable(false);
		addWindowListener(this);
		// Packs before any image is set; the dialog size does not depend on the image.
		pack();
	}
	
	public void windowClosing(WindowEvent Evt){
		dispose();
	}
	
	public void windowDeactivated(WindowEvent WinEvt) {
	}
	
	public void windowActivated(WindowEvent WinEvt) {
	}
	
	public void windowClosed(WindowEvent WinEvt) {
	}
	
	public void windowDeiconified(WindowEvent WinEvt) {
	}
	
	public void windowIconified(WindowEvent WinEvt) {
	}
	
	public void windowOpened(WindowEvent WinEvt) {
	}
	
	/**
	 * Paints a the previwe picture to the frame
	 * 
	 * @param Gra Graphic context
	 */
	
	public void paint(Graphics Gra){
		// Shifts the origin inside the border; the size below is reduced to the inner area.
		Gra.translate(getInsets().left, getInsets().top);
		Dimension ThisSize = getSize();
		ThisSize.width -= getInsets().left + getInsets().right;
		ThisSize.height -= getInsets().top + getInsets().bottom;
		
		// Width and height are scaled separately to fill the inner area, so the aspect ratio is
		// not kept. For example, a 600 x 800 image in a 300 x 400 area is scaled by 0.5 on both
		// axes.
		if (PrevImg != null) {
			((Graphics2D)Gra).scale(ThisSize.getWidth()/PrevImg.getWidth(this),
					ThisSize.getHeight()/PrevImg.getHeight(this));
			Gra.drawImage(PrevImg, 0, 0, Color.white, this);
		}
		else {
			Gra.setColor(Color.white);
			Gra.fillRect(0, 0, ThisSize.width, ThisSize.height);
		}
		
	}
	/**
	 * Sets a buffered image to the ReportPreviewer
	 * 
	 * @param Img Preview image
	 */
	
	public void SetImage(Image Img) {
		
		if (Img == null)
			throw new NullPointerException("ReportPreviewer.SetImage(): image null");
		
		// Setting the image does not repaint the dialog by itself.
		PrevImg = Img;
	}
	
	private Image PrevImg;
}
