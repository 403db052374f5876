/*
 * Prints a capture of the registration dialog as a return fax. On selection the user picks a
 * printer, and one page gets a fixed reply address, a large heading and the dialog image scaled to
 * the page width. Nothing is printed when the print dialog is cancelled or the job cannot start.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.RegistrationDetails;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Shell;

/**
 * Class to print the contact details during registration.
 * 
 *
 */
public class PrintRegistry implements SelectionListener
{
	/**
	 * Localised text used as the print job name.
	 */
	private String szRequireRegistration = vxpMessages.getString("LogonDialog.RequireRegistration");
	
	private RegistrationDetails registrationDetails = null;
	
	public PrintRegistry(RegistrationDetails registrationDetails)
	{
		super();
		
		this.registrationDetails = registrationDetails;
	}
		
    public void widgetSelected(SelectionEvent event) 
    {
		// Captured again on each click, so the printout shows the dialog's current contents.
		image = registrationDetails.getDialogAsImage();

		Shell shell = registrationDetails.getShell();

		PrintDialog printDialog = new PrintDialog(shell);

		PrinterData printerData = printDialog.open();
		if (printerData == null) 
		{
			return;
		}

		Printer printer = new Printer(printerData);
		GC gc = new GC(printer);
		if (!printer.startJob(szRequireRegistration))
			return;
		printer.startPage();
	
		// The left margin is eight 'x' widths and the top margin two text lines, both in printer
		// units. yoffset later jumps to fifteen lines for the heading.
		int xoffset = 8 * gc.getCharWidth('x');
		int height = gc.getFontMetrics().getHeight();
		int yoffset = 2 * height;
		
		String szAddress = "\n\n\nPlease send this fax back to\n\n";
		szAddress += "Example Corp.\n";
		szAddress += "Sample Street 1\n00000 Sampletown\nExampleland";
		szAddress += "\n\nFax: 0000-00-00000-000\n";
		
		gc.drawText(szAddress, xoffset, yoffset);
		yoffset = 15 * height;
		
		Font bigFont = new Font(shell.getDisplay(), "Arial", 256, SWT.BOLD);

		gc.setFont(bigFont);

		String szReturnFax = "Return fax";
		
		gc.drawText(szReturnFax, xoffset, yoffset);
		yoffset = (int)(yoffset + bigFont.getFontData()[0].getHeight() * 2.5);
		
		float factor = 1.0f;
		
		// scale the dialog image to the printable page width
		factor = (float)(printer.getBounds().width-xoffset*2) / image.getBounds().width;
 
		// For example, a 4800-wide page with a 400 margin and a 500-wide image gives
		// (4800-800)/500 = 8.0, leaving equal side margins. Height uses the same factor, which
		// keeps the aspect ratio.
		gc.drawImage(image, 0, 0, image.getBounds().width, image.getBounds().height, xoffset, yoffset, (int)(image.getBounds().width*factor), (int)(image.getBounds().height*factor));
		
		printer.endPage();
		printer.endJob();
	
		bigFont.dispose();
		
		gc.dispose();
		printer.dispose();

    }

	public void widgetDefaultSelected(SelectionEvent e) 
	{
	}
	
	private Image image;

}
