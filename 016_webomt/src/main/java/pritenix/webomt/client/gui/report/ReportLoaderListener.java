package pritenix.webomt.client.gui.report;

/**
 * Listener interface for different report generation phases.
 * With this listener it is possible to display progress information
 * in the GUI while computing the report.
 *
 * @see ReportLoader
 */

public interface ReportLoaderListener {
	
	/**
	 * Called on the report thread at the start of a run, before the progress display starts.
	 */
	public void ReportGenerationStart();
	
	/**
	 * Informs the GUI that the fixed report elements have been
	 * processed. So the GUI can show a different text.
	 */
	public void FixedElementsProcessed();
	
	/**
	 * Also called after an error dialog, but not when the run was ended by StopReport.
	 */
	public void ReportGenerationFinish();

	/**
	 * Note that this method is only called if the report generation progress
	 * was stopped by the method StopReport.
	 *
	 * @see ReportLoader#StopReport()
	 */
	public void ReportGenerationStopped();
	

}
