/*
 * After an export succeeds, saves the created PDF through the data source, shows any save error
 * and then runs the base class success handling.
 */
package pritenix.webomt.client.gui.report;

import pritenix.webomt.client.SrvComExceptionHandler;

/**
 * Store/export the create report.
 * 
 */
public class ReportSaveExportable extends ReportExportable
{

    public ReportSaveExportable(ReportGenerator RepGen, boolean bDeleteCreatedFile)
    {
    	super(RepGen, bDeleteCreatedFile);
    }
    
	public void ExportSuccessful(Object ExportObj)
	{
		byte [] abyPDF = GetPDF(ExportObj);
		try
        {
		    // A null PDF skips the save step without an error.
		    if (abyPDF != null)
		    {
		    	GetDataSource().PDFCreationFinishedForceSave(abyPDF);
		    }
        }
        catch (Exception Exc)
        {
            // show an error message
            SrvComExceptionHandler.HandleSrvComException(GetDataSource()
                    .GetParentFrame(), Exc);

        }
		
		// Runs after a failed save too, because the catch above does not rethrow.
		super.ExportSuccessful(ExportObj);
	}
}
