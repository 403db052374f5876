/*
 * A panel that hides itself after a set number of seconds. Each paint resets the countdown and,
 * unless the time is INFINITE_FADE_OUT, starts one background thread running run, which hides the
 * panel when the countdown reaches zero.
 */
package pritenix.components;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class FadeOutPanel extends JPanel implements Runnable
{
  /**
	* The class constructor. Only the fade out time in seconds
	* will be set; INFINITE_FADE_OUT keeps the panel visible.
 	*/
	public FadeOutPanel ( int nSec )
	{
		if ( nSec < 0 )
		{
		   throw new IllegalArgumentException("fade out time smaller 0: " + nSec); 
		}
		
		this.nFadeOutTime = nSec;
		
	} // FadeOutPanel


	public void run ( )
	{ 		
		// Each pass is about one second, so a time of 3 hides the panel after roughly 3 seconds
		// unless a repaint resets nLeftTime.
		while ( this.nLeftTime > 0 ) 
		{		
			try
			{
				// The inner loop stops early once the panel is invisible, so a hidden panel counts
				// down without waiting.
				for ( int nI = 0; ( nI < 10 && this.isVisible() ); nI++ )
				{
					Thread.sleep(100);				
				}
		   }
			catch ( Exception Exc )
			{
			}
			
			this.nLeftTime--;
		}
		this.setVisible(false);
		// Clearing the thread reference lets the next paint start a new countdown thread.
		this.FadeOutThread = null;
	}


	public void paint ( Graphics Gra )
	{		
		// Every repaint restarts the countdown from the full time.
		this.nLeftTime = this.nFadeOutTime;
		
		if ( (this.FadeOutThread == null) && (this.nFadeOutTime != INFINITE_FADE_OUT))
		{
			this.FadeOutThread = new Thread(this);
			this.FadeOutThread.start();
		} 
		
		// The clip area is filled with the background, then only the border and child components
		// are drawn.
		Rectangle Clip = Gra.getClipBounds();
		Gra.setColor(this.getBackground());
		Gra.fillRect(Clip.x, Clip.y, Clip.width, Clip.height);
							
		super.paintBorder(Gra);
		super.paintComponents(Gra);
	}


	/**
	 * Zero means no fade-out, which is why the constructor accepts 0.
	 */
	public static int INFINITE_FADE_OUT = 0;
	private Thread FadeOutThread;
	private int nFadeOutTime;
	private int nLeftTime;
} // FadeOutPanel
