/*
 * On a successful export, reads the created PDF file into bytes, hands them to the report
 * generator, then runs the base cleanup that closes the progress bar and resets graph print mode.
 */
package pritenix.webomt.client.gui.report;

import pritenix.webomt.client.SrvComExceptionHandler;

public class ReportPDFDataExportable extends ReportExportable {
	
	public ReportPDFDataExportable(ReportGenerator RepGen, boolean bDeleteCreatedFile) {
		super(RepGen, bDeleteCreatedFile);
	}
	
	/**
	 * Passes the created pdf data to the report generator.
	 */
	@Override
	public void ExportSuccessful(Object ExportObj) {
		byte[] abyPDF = GetPDF(ExportObj);
		
		try {
			// GetPDF returns null when the export object is not a File or reading fails, so
			// nothing is handed over.
			if (abyPDF != null) {
				GetDataSource().PDFCreationFinished(abyPDF);
			}
		}
		catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(GetDataSource().GetParentFrame(), Exc);
		}
		super.ExportSuccessful(ExportObj);
	}

}
