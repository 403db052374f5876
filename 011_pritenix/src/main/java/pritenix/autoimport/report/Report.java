/*
 * Collects the text of one report in a StringBuffer together with the date string it belongs to,
 * which stays "no_date" until SetDate is called.
 */
package pritenix.autoimport.report;

public class Report implements Cloneable
{
    public Report(int nEstimatedReportSize)
    {
        // Reserves a third more than the estimate, e.g. 20000 gives 26666 characters, so most
        // reports fit without resizing; the buffer still grows past this.
        int nOptimalCapacity = (nEstimatedReportSize * 4) / 3;

        ReportBuffer = new StringBuffer(nOptimalCapacity);
    }
    //--------------------------------------------------------------------------------
    public void Append(String szText)
    {
        ReportBuffer.append(szText);
    }
    //--------------------------------------------------------------------------------
    public String GetDate()
    {
        return(szDate);
    }
    //--------------------------------------------------------------------------------
    public String GetText()
    {
        return(ReportBuffer.toString());
    }
    //--------------------------------------------------------------------------------
    public void SetDate(String szDate)
    {
        this.szDate = szDate;
    }
    //--------------------------------------------------------------------------------
    private String szText = "no_data";
    private String szDate = "no_date";
    private StringBuffer ReportBuffer;
}
