/*
 * Paints a background image stretched over the whole shell and writes the version label near the
 * top right on a white background.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

public class PaintBackGround implements PaintListener
  {
    String szVersion = vxpMessages.getString("Version");  
	private Shell shell = null;
    Image image = null;

    public PaintBackGround(Shell shell, Image background)
      {
        this.shell = shell;
        image = background;
      }

    public void paintControl(PaintEvent ev)
      {
        if (image != null) 
          {
            GC gc = ev.gc;
            Rectangle imageRect = image.getBounds();
            int shellWidth = shell.getBounds().width;
            int useHeight = shell.getBounds().height;
            // Scales the full image to the shell's width and height, so the image's aspect ratio
            // follows the shell.
            gc.drawImage(image, 0 ,0 , imageRect.width, imageRect.height,
                         0, 0, shellWidth, useHeight);
            //Draw the Version-Number
            Color background = shell.getDisplay().getSystemColor(SWT.COLOR_WHITE);
            gc.setBackground(background);
            gc.setFont(shell.getFont());

            Rectangle rect = shell.getBounds();
		    String szVersionstext = szVersion + " " + "1.3.6 (76)";
            int fontWidth = gc.getFontMetrics().getAverageCharWidth(); 
            // Right-aligns by estimate: the label's length times the average character width, plus
            // a 12-pixel margin. A 20-character label at width 7 on an 800-pixel shell starts at x
            // 648.
            int xpos = rect.width - szVersionstext.length()*fontWidth-12;
			// Fixed offset of 60 pixels from the top.
			int ypos = 60;
			gc.drawString(szVersionstext,xpos, ypos);
          }
      }
  }
