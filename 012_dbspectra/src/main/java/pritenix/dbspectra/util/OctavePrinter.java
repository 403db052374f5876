package pritenix.dbspectra.util;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import pritenix.dbspectra.formats.OctaveData;
import pritenix.numeric.NumberFormator;
import pritenix.numeric.OctaveUtil;

/**
 * Printing capabilities for 1/1 octave and 1/3 octave data<p>
 * 
 * <em>The device for controling and Printing octave/calibration data.</em><p>
 * 
 * The class controls the printing process for octave data. The progress
 * is started with {@link OctavePrinter#OpenPrinterDialog()} or 
 * {@link OctavePrinter#OpenPageDialog()}.<p>
 * Finally the job is commited with calling
 * {@link OctavePrinter#StartPrintJob(OctaveData[])} which takes the 
 * array of the {@link OctaveData} objects with the saved ASCII octave data.
 * <p>
 * Each data object is printed on its own page using a monospaced font.
 */ 
public class OctavePrinter implements Printable, OctaveUtil
{
	/*---------------- constants ---------------*/ 
	/**
	 * Printers font
	 */
	private static final Font PRINT_FONT = new Font("Monospaced", Font.PLAIN, 12);
	
	/**
	 * The PrinterJob - instance handling the printing
	 */
	private PrinterJob PrintJobObj;
	
	/**
	 * The current page format of the printer
	 */
	private PageFormat CurPageObj;
	
	/**
	 * The last page index requested by the print job
	 */
	private int nLastPage;
	
	/**
	 * List of data to be printed
	 */
	private OctaveData[] aOctaveData;
	
	/**
	 * Pointer to current data to be printed
	 */
	private int nCurDataIndex;
	
	/**
	 * Constructor for {@link OctavePrinter}
	 */
	public OctavePrinter()
	{
		PrintJobObj = PrinterJob.getPrinterJob();
		CurPageObj = PrintJobObj.defaultPage();	
	}
	
	/**
	 * Opens a printer page dialog window. The current page format
	 * of the dialog is remembert for the current print job from the
	 * last dialog. 
	 */
	public void OpenPageDialog()
	{
		CurPageObj = PrintJobObj.pageDialog(CurPageObj);
	}
	
	/**
	 * Opens a printer dialog window. The doument is printed with
	 * the current page dialog object.
	 * @return true for commited print job, else false 
	 */
	public boolean OpenPrinterDialog()
	{
		return PrintJobObj.printDialog();
	}
	
	/**
	 * Starts the print process. The job is done asynchronuous as a thread
	 */
	public void StartPrintJob(OctaveData[] aData)
	{
		// These fields are reset before the thread starts, and print() reads them from the print
		// thread.
		aOctaveData = aData;
		nCurDataIndex = 0;
		nLastPage = -1;
		
		try
		{
			// Inside the anonymous Thread, "this" would mean the thread, so the printer is
			// captured here for setPrintable.
			final Printable PrintableObj = this;
			// Printing runs on its own thread so the caller returns at once. A PrinterException on
			// that thread is swallowed.
			Thread PrintThread = new Thread("Print Thread"){
				public void run(){
					try
					{
						PrintJobObj.setPrintable(PrintableObj, CurPageObj);
						PrintJobObj.setJobName("dBSpectra printing");
						PrintJobObj.print();
					}
					catch(PrinterException Exc) {}
				}};
			PrintThread.start();
		}
		catch(Exception Exc)
		{
			Exc.printStackTrace();
		}
	}
	
    /*********************************************************************/
    /**
	 * The implemented {@link Printable} print method
     */
    /*********************************************************************/
	public int print(Graphics Gra, PageFormat PageFormatObj, int nPage)
	{
		int nPageExisting = PAGE_EXISTS;
		Graphics2D Gra2D = (Graphics2D)Gra;
		Gra2D.setFont(PRINT_FONT);
		
		// Once every data object has been drawn, NO_SUCH_PAGE ends the job. An empty array ends it
		// on the first call, and a null array throws here.
		if(nCurDataIndex == aOctaveData.length)
		{
			nPageExisting = NO_SUCH_PAGE;
		}
		else if(nPage != nLastPage)
		{
			// first request of a page index only registers it
			nLastPage = nPage;
		}
		else // print the page
		{
			PrintDataPage(Gra2D);
		}
			
		return nPageExisting;	
	}
	
	private void PrintDataPage(Graphics2D Gra)
	{
		int 		nPosX, nPosY, nStringWidth, nPosition;
		
		// set offset
		NumberFormator NumForm = new NumberFormator(2,1);
		// This moves the origin to the imageable corner of CurPageObj, so all coordinates below
		// start at 0,0 inside the printable area.
		Gra.translate(CurPageObj.getImageableX(), CurPageObj.getImageableY());
		
		int 	nLineHeight = Gra.getFontMetrics().getHeight();
		
		// header
		nPosY = nLineHeight; 
		String szHead = "dB-Spectra V"+System.getProperty("dbspectra.release.ver", "--");
		Gra.drawString(szHead, 0, nPosY);

		nPosY += nLineHeight;
		Gra.drawString("Octave Data ASCII Export", 0, nPosY);

		// information block
		nPosY += nLineHeight; nPosY += nLineHeight;
		// "Measurement Time: " is the widest label, so every value starts at this x and lines up.
		nPosX = Gra.getFontMetrics().stringWidth("Measurement Time: ");
		
		OctaveData OctData = aOctaveData[nCurDataIndex++];
		Gra.drawString("NAME: ", 0, nPosY);
		Gra.drawString(OctData.GetName(), nPosX, nPosY);
	
		String szLine;
		nPosY += nLineHeight; nPosY += nLineHeight;
		for(int nCount = 1; nCount <= 3; nCount++)
		{
			szLine = OctData.GetDescription(nCount);
			// Empty descriptions are skipped and leave no blank line.
			if(!szLine.equals(""))
			{
				Gra.drawString("Description #"+nCount+": ", 0, nPosY);
				Gra.drawString(szLine, nPosX, nPosY);
				nPosY += nLineHeight;
			}
		}	
		
		String szTime = OctData.GetMeasureTime().GetFullTimeString(); 
		Gra.drawString("Measurement Time: ", 0, nPosY);
		Gra.drawString(szTime, nPosX, nPosY);
		
		nPosY += nLineHeight;
		Gra.drawString("Reference: ", 0, nPosY);
		Gra.drawString(String.valueOf(OctData.fRef), nPosX, nPosY);
		
		nPosY += nLineHeight;
		Gra.drawString("Type:", 0, nPosY);
		switch(OctData.GetType())
		{
			case OctaveData.TYPE_3RD_OCTAVE: 
				Gra.drawString("1/3 Octave", nPosX, nPosY); break;
			case OctaveData.TYPE_OCTAVE: 
				Gra.drawString("1/1 Octave", nPosX, nPosY); break;
			case OctaveData.TYPE_CALIBRATION: 
				Gra.drawString("Calibration", nPosX, nPosY); break;
			default: break;
		}
		
		// print out the data list
		nPosY += nLineHeight; nPosY += nLineHeight;
		boolean bOctave = (OctData.GetType() == OctaveData.TYPE_OCTAVE ? true : false);
		float afData[] = OctData.GetData();
		// The page is split into four columns, holding two frequency and level pairs side by side.
		int nColumnWidth = (int)(CurPageObj.getImageableWidth()/4.0);
		
		Gra.drawString("Frequency [Hz]", 0, nPosY);
		Gra.drawString("Level [dB]", nColumnWidth, nPosY);
		if(!bOctave)
		{
			Gra.drawString("Frequency [Hz]", 2*nColumnWidth, nPosY);
			Gra.drawString("Level [dB]", 3*nColumnWidth, nPosY);
		}
		int nLineY = nPosY+Gra.getFontMetrics().getDescent()+2;
		Gra.drawLine(0, nLineY, (int)CurPageObj.getImageableWidth(), nLineY);
		nPosY+=4;
		
		// calculate space for indices and data
		int nColWidth1 = Gra.getFontMetrics().stringWidth("10000,0");
		int nColWidth2 = Gra.getFontMetrics().stringWidth("000,0");
		nPosY+=nLineHeight;
		nPosX = 0;
		int nStartY = nPosY;
		int nColBreak = (int)Math.ceil(OCTAVES.length/2.0);
		int nStartIndex = (bOctave ? 1 : 0);
		int nStepSize = (bOctave ? 3 : 1);
		
		// data loop
		for(int nCount = nStartIndex; nCount < OCTAVES.length; nCount+=nStepSize)
		{
			// The second column pair starts only when nCount equals nColBreak exactly, which with
			// a step of 3 needs nColBreak to be reachable from 1.
			if(nCount == nColBreak)
			{
				nPosX += 2*nColumnWidth;
				nPosY = nStartY;
			}
			
			// search octave data 
			int nIndex = nCount;
			if(bOctave)
				nIndex = (nCount-1)/3;
			
			// print frequency
			String szFreq = NumForm.GetFormattedString(OCTAVES[nCount]); 
			nStringWidth = Gra.getFontMetrics().stringWidth(szFreq);
			// Frequencies are right-aligned to the width of "10000,0" within the column pair.
			nPosition = nPosX+nColWidth1-nStringWidth;
			Gra.drawString(szFreq, nPosition, nPosY);
			
			// A NaN level leaves its row with only the frequency.
			if(!Float.isNaN(afData[nCount]))
			{
				// print level
				String szLevel = NumForm.GetFormattedString(afData[nCount]);
				nStringWidth = Gra.getFontMetrics().stringWidth(szLevel);
				nPosition = nPosX+ +nColumnWidth+nColWidth2-nStringWidth;
				Gra.drawString(szLevel, nPosition, nPosY);
			}
			nPosY+=nLineHeight;
		}
		
		// The data rows take nColBreak lines from nStartY, so the extra line leaves one blank row
		// before the sums.
		nPosY = nStartY+(nColBreak+1)*nLineHeight;
		Gra.drawString("Sum Levels: ", 0, nPosY);
		int nWidth1 = Gra.getFontMetrics().stringWidth("Sum Levels: 0000.0 dB");
		int nWidth2 = Gra.getFontMetrics().stringWidth("Sum Levels: 0000.0 dB(A)");
		
		// print sum levels
		float fLevel;
		fLevel = OctData.GetLevel(OctaveData.FIELD_LEVEL_LIN);
		String szLevel = NumForm.GetFormattedString(fLevel)+" dB"; 
		// The level is right-aligned to the width of the full sample text, so with the monospaced
		// font all five numbers end at the same x whatever their unit suffix.
		nPosX = nWidth1-Gra.getFontMetrics().stringWidth(szLevel);
		Gra.drawString(szLevel, nPosX, nPosY);
		
		nPosY+=nLineHeight;
		fLevel = OctData.GetLevel(OctaveData.FIELD_LEVEL_A);
		szLevel = NumForm.GetFormattedString(fLevel)+" dB(A)"; 
		nPosX = nWidth2-Gra.getFontMetrics().stringWidth(szLevel);
		Gra.drawString(szLevel, nPosX, nPosY);	
		
		nPosY+=nLineHeight;
		fLevel = OctData.GetLevel(OctaveData.FIELD_LEVEL_B);
		szLevel = NumForm.GetFormattedString(fLevel)+" dB(B)"; 
		nPosX = nWidth2-Gra.getFontMetrics().stringWidth(szLevel);
		Gra.drawString(szLevel, nPosX, nPosY);
		
		nPosY+=nLineHeight;
		fLevel = OctData.GetLevel(OctaveData.FIELD_LEVEL_C);
		szLevel = NumForm.GetFormattedString(fLevel)+" dB(C)"; 
		nPosX = nWidth2-Gra.getFontMetrics().stringWidth(szLevel);
		Gra.drawString(szLevel, nPosX, nPosY);
		
		nPosY+=nLineHeight;
		fLevel = OctData.GetLevel(OctaveData.FIELD_LEVEL_D);
		szLevel = NumForm.GetFormattedString(fLevel)+" dB(D)"; 
		nPosX = nWidth2-Gra.getFontMetrics().stringWidth(szLevel);
		Gra.drawString(szLevel, nPosX, nPosY);
		
		nPosY+=nLineHeight;
	}
	
}
