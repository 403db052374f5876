package pritenix.webomt.client.gui.report;

import javax.swing.JPanel;

/**
 * interface to get data out of a PageProvider
 */
public interface ReportPageProvider {
	
	/**
	 * Return the number of pages of the report.
	 * 
	 * @return page count
	 */
	public int GetPageCount();
	
	/**
	 * Returns one page of the report.
	 *
	 * @param nPage The specified report page.
	 * @return Page as panel object.
	 */
	public JPanel GetReportPanel(int nPage);
	
}
