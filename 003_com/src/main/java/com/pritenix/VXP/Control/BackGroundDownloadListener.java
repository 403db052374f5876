/*
 * Narrows a file download to images no wider than 320 and no taller than 480 pixels, and
 * lowercases an uppercase PNG extension, by overriding two protected hooks of
 * FileDownloadListener.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.ToolbarFrame;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

public class BackGroundDownloadListener extends FileDownloadListener 
{
	public BackGroundDownloadListener(Shell theTreeShell, ToolbarFrame theToolbarFrame, int direction)
	{
		super(theTreeShell, theToolbarFrame, direction);
	}
	
	protected boolean fileIsSuitable(String szPCFolder, String szPCFile)
	{
		Image img = new Image(null, szPCFolder + java.io.File.separator + szPCFile);
		boolean bSuitable = img.getBounds().width <= 320 && 
		   img.getBounds().height <= 480;
		img.dispose();
		
		return bSuitable;
	}
	
	protected String adaptedFilename(String szFilename)
	{
		// Only an exact uppercase ending changes: "LOGO.PNG" becomes "LOGO.png", while "logo.Png"
		// is returned unchanged.
		if (szFilename.endsWith("PNG"))
		{
			String szNewFilename = szFilename.substring(0, szFilename.length() - 3);
			szNewFilename = szNewFilename + "png";
			return szNewFilename;
		}
		return szFilename;
	}
}
