/*
 * A clickable image canvas that calls save on the given Save applet when its action fires.
 */
package pritenix.online.save;

import java.net.URL;

import pritenix.components.ActionImageCanvas;
import pritenix.online.applets.Save;

public class SaveImageCanvas extends ActionImageCanvas {

	private Save SaveApplet; 

	public SaveImageCanvas(String szImageName, Save SaveApplet) 
		throws NullPointerException, Exception {
		// The superclass constructor runs before a null applet is rejected, and the null check
		// makes performAction safe to call without a guard.
		super(szImageName);
		if (SaveApplet == null)		
			throw new NullPointerException();
		this.SaveApplet = SaveApplet;
	}

	public SaveImageCanvas(URL ImageURLName, Save SaveApplet) 
		throws NullPointerException, Exception {
		super(ImageURLName);
		if (SaveApplet == null)		
			throw new NullPointerException();
		this.SaveApplet = SaveApplet;		
	}

	public void performAction() {
		SaveApplet.save();
	}

}
