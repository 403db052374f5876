package pritenix.webomt.client.gui.report;

import java.awt.Component;
import java.awt.Point;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.ProgressMonitor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.pdf.ExportElement;
import pritenix.tools.pdf.Exportable;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.report.ReportTemplateElement;
import pritenix.webomt.client.report.ReportTemplateGraphElement;
import pritenix.webomt.client.report.ReportTemplateImageElement;

/**
 *  Class to export pdf out of a report frame
 */

public class ReportExportable implements Exportable{
	
	
	/**
	 *  Construct a ReportExportable with the specified parameters
	 *  
	 *  @param RepGen				The report generator from which the pdf will created
	 *  @param bDeleteCreatedFile	Delete temporary file
	 */
	
	public ReportExportable(ReportGenerator RepGen, boolean bDeleteCreatedFile){
		if (RepGen == null) {
			throw new NullPointerException("ReportExportable(): RepGen is null");
		}
		
		//a temporary file is used to save the pdf data, thus the data have to be deleted
		this.bDeleteCreatedFile = bDeleteCreatedFile;
		
		//initialize the text on the progress bar
		InitLanguage(Locale.getDefault());
		ReportGen = RepGen;
		
		//show the progress bar
		if (ReportGen.GetReportFrame().isVisible()){
			// With the default texts the note reads e.g. "0 of 5 pages created."; it is built
			// before any page is exported, so it starts at 0.
			String szNote = "0 " +szPagesFirst+" "+ReportGen.GetPageCount()+" " + szPagesSecond;
			ProMonitor = new ProgressMonitor(ReportGen.GetReportFrame(),
					szCreatePDF,
					szNote,
					0,
					ReportGen.GetPageCount());
		}
		// Graph elements on every page are switched to print mode before the export starts;
		// ExportSuccessful and ExportFailure switch them back for the screen.
		int nMaxPages = ReportGen.GetPageCount();
		for (int nPageIndex = 0; nPageIndex < nMaxPages; nPageIndex++) {
			SetPrintMode(true, nPageIndex);
		}
	}
	
	/**
	 * Returns the export element of the specified page and element index,
	 * or a marker for the next page or the end of the export.
	 * @return	export element
	 * @throws InterruptedException if the user canceled the export
	 */
	
	public ExportElement GetExportElement(int nPage, int nElement)throws InterruptedException{

		ExportElement ReturnObj = null;
	
		//check if last page reached
		if (nPage >= ReportGen.GetPageCount()){
						

			ReturnObj = ExportElement.CreateInstanceFinished();
		}
		
		else{	
			//get the panel of the current Page
			JPanel PagePanel = ReportGen.GetReportPanel(nPage);
			
			//check if last element of this page reached
			if (nElement >= PagePanel.getComponentCount()){
				
						
				// Past the last component of a page, the result is a next-page marker, except on
				// the final page, where the export ends. With 3 pages, running out of elements on
				// page index 2 yields Finished.
				if (nPage < ReportGen.GetPageCount()-1)
					
					ReturnObj = ExportElement.CreateInstanceNextPage();
				else
					ReturnObj = ExportElement.CreateInstanceFinished();
			}
			else{
				
				//get the actual component
				Component Comp = PagePanel.getComponent(nElement);
				Object CacheObj = null;
				
				// Only image elements hand a cache object (their context) to the export; every
				// other component is passed with null.
				if (Comp instanceof ReportTemplateImageElement){
					//image component, get the buffer for the image
					CacheObj = ((ReportTemplateElement)Comp).GetContext();
				}
				
				//compute the position of the component
				int nUpperLeftY = GetPageSize(nPage).height - PagePanel.getY();
				Point Position = new Point(PagePanel.getX(), nUpperLeftY);
				Position.x += Comp.getX();
				// The y position is the component's lower edge, so its height is subtracted as
				// well as its offset.
				Position.y -= Comp.getY() + Comp.getHeight();
				ReturnObj = ExportElement.CreateInstance(Comp, CacheObj, Position);
				
			}
		}
		//show progress
		if (ReportGen.GetReportFrame().isVisible()){
			// Progress shows the current page index, so the first page is reported as 0.
			String szNote = nPage + " " +szPagesFirst+" "+ReportGen.GetPageCount()+" " + szPagesSecond;
			ProMonitor.setNote(szNote);
			ProMonitor.setProgress(nPage);
			
			// Cancellation is only checked while the report frame is visible; the exception ends
			// the export at the caller.
			if (ProMonitor.isCanceled()){
				ProMonitor.close();
				throw new InterruptedException("operation canceled by user");
			}
		}
		return ReturnObj;
	}
	
	
	/**
	 *  Get the size of the specified report page.
	 *  Report page numbers start with zero.
	 * 
	 *  @param nPage	The report page which boundaries are to set
	 *  @return			Size of the specified page
	 */
	public java.awt.Dimension GetPageSize(int nPage){
		java.awt.Dimension PageDim = new java.awt.Dimension();
		try{
			// For an unknown page index the error is logged and an empty 0 x 0 dimension is
			// returned instead of throwing.
			PageDim = ReportGen.GetPageSize(nPage);
		}
		catch (IndexOutOfBoundsException Exc){
			//report page number not present
			Logger.error("unknown report page number", Exc);
		}
		return PageDim;
	}
	
	/**
	 *  called if the export was successful
	 *  
	 *  @param ExportObj	Optional context object
	 */
	
	public void ExportSuccessful(Object ExportObj){
		
		//dispose the progress bar
		if (ReportGen.GetReportFrame().isVisible())
			ProMonitor.close();
		//print temparary graphs on screen
		if (ReportGen != null) {
			int nMaxPages = ReportGen.GetPageCount();
			for (int nPageIndex = 0; nPageIndex < nMaxPages; nPageIndex++) {
				SetPrintMode(false, nPageIndex);
			}
		}
	}
	
	/**
	 *  Called if some failure occurred while exporting
	 *  
	 *  @param szMessage Error message
	 */
	public void ExportFailure(String szMessage){
		
		Logger.warn("ReportSaveExportable.ExportFailure(): pdf export failed\n"+szMessage);	
		//dispose the progress bar
		if (ReportGen.GetReportFrame().isVisible())
			ProMonitor.close();
		//print temporary graphs on screen
		if (ReportGen != null) {
			int nMaxPages = ReportGen.GetPageCount();
			for (int nPageIndex = 0; nPageIndex < nMaxPages; nPageIndex++) {
				SetPrintMode(false, nPageIndex);
			}
		}
	}
	
	/**
	 * Reads the created pdf file
	 * 
	 * @param ExportObj pdf as a File object
	 * @return	byte array containing the pdf data
	 */
	
	protected byte[] GetPDF(Object ExportObj){
		
		File TargetFile = null;
		RandomAccessFile PdfFile = null;
		byte[] abyData = null;
		
		if (ExportObj != null && ExportObj instanceof File){
			
			TargetFile = (File)ExportObj;
			try{
				PdfFile = new RandomAccessFile(TargetFile, "r");
				// The whole file is read into one array sized from the file length.
				abyData = new byte[(int)PdfFile.length()];
				PdfFile.readFully(abyData);
				

			}
			catch (Exception Exc) {
				// Read errors are logged and no pdf data is returned.
				Logger.error("error while opening and loading pdf file", Exc);
				abyData = null;
			}
			finally{
				try{
							
					PdfFile.close();
					
				}
				catch (Exception Exc) {
					Logger.error("error while closing pdf file", Exc);
				}
			}
		}
		
		//	delete the temp file if flagged
		if (TargetFile != null && bDeleteCreatedFile)
			TargetFile.delete();
		
		// Null when ExportObj is not a File.
		return abyData;
		
	}
	
	/**
	 * Returns the ReportGenerator
	 * 
	 * @return ReportGenerator
	 */
	
	public ReportGenerator GetDataSource() { return ReportGen; }
	
	/**
	 * Initializes the strings for the progress bar
	 * 
	 * @param LangLocale locale of the text
	 */
	
	private void InitLanguage(Locale LangLocale) {
	
	ResourceBundle TextBundle = null;
	try {
		TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
	}
	catch (java.util.MissingResourceException Exc) {
		if (Logger != null && Logger.isWarnEnabled()) {
			Logger.warn("Missing language file: ", Exc);
		}
	}
	// TextBundle stays null if the bundle cannot be found; it is passed on as is, along with the
	// English text for each key.
	szCreatePDF = LanguageLoader.GetText(TextBundle,
			"label.createpdf",
			"Create PDF");
	szPagesFirst = LanguageLoader.GetText(TextBundle,
			"label.pagefirst",
			"of");
	szPagesSecond = LanguageLoader.GetText(TextBundle,
			"label.pagesecond",
			"pages created.");
	}
	
	private static final String LANG_RESOURCE =
		"language/webomt/ReportGeneratorBundle";
	private String szCreatePDF;
	private String szPagesFirst;
	private String szPagesSecond;
	private static Log Logger = LogFactory.getLog("omt");
	private boolean bDeleteCreatedFile;
	private ProgressMonitor ProMonitor;
	private ReportGenerator ReportGen;
	
	/**
	 * Only ReportTemplateGraphElement components are switched; a page with no panel is skipped.
	 */
	private void SetPrintMode(boolean bEnable, int nPageIndex) {
		if (ReportGen != null) {
			JPanel Panel = ReportGen.GetReportPanel(nPageIndex);
			if (Panel != null && Panel.getComponents() != null) {
				Component[] Comps = Panel.getComponents();
				for (int nIx = 0; nIx < Comps.length; nIx++) {
					//set the parameter if the component is a graph 
					if (Comps[nIx] instanceof ReportTemplateGraphElement) {
						ReportTemplateGraphElement Graph = (ReportTemplateGraphElement)Comps[nIx];
						Graph.SetPrintMode(bEnable);
					}
				}
			}
		}
	}
	
}
