/*
 * Turns report sections of trend data into one Report per date. The titles and separator are set
 * through the setters before GetReportIterator walks each section's trends. It writes a section
 * header whenever a section starts or the date changes, and appends one tab-separated line per
 * value to that date's Report, kept in a map keyed by the date string. The returned iterator
 * yields the Reports in the map's order, not sorted by date.
 */
package pritenix.autoimport.report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.StringTokenizer;

import pritenix.autoimport.report.data.TrendData;
import pritenix.prorep.formats.TimeFormat;

public class ReportCreator
{
    //--------------------------------------------------------------------------------
    public ReportCreator(int nReportSize)
    {
        // Zero or a negative size keeps the default estimate of 20000 characters.
        if(nReportSize > 0)
            this.nReportSize           = nReportSize;
    }
    //--------------------------------------------------------------------------------
    public Iterator GetReportIterator(ArrayList SectionList)
    {
        HashMap HashedReports = new HashMap();
        ListIterator SectionIterator = SectionList.listIterator();

        String szCurrentDate;
        // Holds the last trend's date across sections; the header flag set at each section start
        // still forces a header there.
        String szPreviousDate = "no_previous_date";
        boolean bAppendSectionHeader;
        Report CurrentReport = null;

        while(SectionIterator.hasNext())
        {
            ReportSection Section = (ReportSection)SectionIterator.next();

            CurrentReport = null;
            bAppendSectionHeader = true;

            while(Section.HasNextTrend())
            {
                TrendData Trend = Section.NextTrendData();

                szCurrentDate = Trend.GetTime().GetDateString();

                // Same date as the trend before: the Report is already in the map and, within the
                // section, its header is already written, so only the line follows.
                if(szCurrentDate.equals(szPreviousDate))
                {
                    CurrentReport = (Report)HashedReports.get(szCurrentDate);
                }
                else
                {
                    // A date seen earlier but not just before reopens that Report and repeats the
                    // header, so the lines that follow stay labeled; trend dates d1, d2, d1 in one
                    // section give the d1 Report two headers.
                    if(HashedReports.containsKey(szCurrentDate))
                    {
                        CurrentReport        = (Report)HashedReports.get(szCurrentDate);
                        bAppendSectionHeader = true;
                    }
                    else
                    {
                        CurrentReport        = new Report(this.nReportSize);
                        CurrentReport.SetDate(szCurrentDate);
                        bAppendSectionHeader = true;
                    }
                }

                if(bAppendSectionHeader)
                {
                    String szSectionHeader = CreateSectionHeader(Section.GetMeasLocNum(),
                                                                 Section.GetMeasLocPrefix(),
                                                                 Section.GetMeasTypeNum(),
                                                                 Section.GetUnit());
                    CurrentReport.Append(szSectionHeader);

                    bAppendSectionHeader = false;
                }

                String szTrend = CreateTrendLine(Trend.GetTime(), Trend.GetValueAsString());

                CurrentReport.Append(szTrend);
                // New Reports enter the map here; for existing ones the put replaces the entry
                // with the same object.
                HashedReports.put(szCurrentDate, CurrentReport);

                szPreviousDate = szCurrentDate;
            }
        }

        // HashMap values come back in no defined order, one Report per distinct date.
        return(HashedReports.values().iterator());
    }
    //--------------------------------------------------------------------------------
    public void SetMeasLocTitle(String szMeasLocTitle)
    {
        this.szMeasLocTitle = szMeasLocTitle;
    }
    //--------------------------------------------------------------------------------
    public void SetMeasTypeTitle(String szMeasTypeTitle)
    {
        this.szMeasTypeTitle = szMeasTypeTitle;
    }
    //--------------------------------------------------------------------------------
    public void SetUnitTitle(String szUnitTitle)
    {
        this.szUnitTitle = szUnitTitle;
    }
    //--------------------------------------------------------------------------------
    public void SetSeparator(String szSeparator, int nSeparatorLength)
    {
        // 55 chars should be enough for SeparatorLength
        StringBuffer SeparatorBuffer = new StringBuffer(55);

        // Repeats the separator text nSeparatorLength times, e.g. "-" and 51 give 51 dashes. A
        // length of 0 or less gives an empty separator, and the buffer grows past 55 when needed.
        for(int nCharCounter = 0; nCharCounter < nSeparatorLength; nCharCounter++)
        {
            SeparatorBuffer.append(szSeparator);
        }

        this.szSectionSeparator = SeparatorBuffer.toString();
    }
    //--------------------------------------------------------------------------------
    private String CreateSectionHeader(String szMeasLocNum,
                                       String szMeasLocPrefix,
                                       String szMeasTypeNum,
                                       String szUnit)
    {
        // approx. 100 chars should be needed for a section header
        StringBuffer HeaderBuffer = new StringBuffer(110);

        // Layout: a separator line and a tab-separated title row, then the prefix joined to the
        // location number, the type number, and the unit after two tabs.
        HeaderBuffer.append(this.szSectionSeparator);
        HeaderBuffer.append("\r\n");
        HeaderBuffer.append(this.szMeasLocTitle);
        HeaderBuffer.append(szTABULATOR);
        HeaderBuffer.append(this.szMeasTypeTitle);
        HeaderBuffer.append(szTABULATOR);
        HeaderBuffer.append(this.szUnitTitle);
        HeaderBuffer.append(szCRLF);
        HeaderBuffer.append(szMeasLocPrefix);
        HeaderBuffer.append(szMeasLocNum);
        HeaderBuffer.append(szTABULATOR);
        HeaderBuffer.append(szMeasTypeNum);
        HeaderBuffer.append(szTABULATOR);
        HeaderBuffer.append(szTABULATOR);
        HeaderBuffer.append(szUnit);
        HeaderBuffer.append(szCRLF);

        return(HeaderBuffer.toString());
    }
    //--------------------------------------------------------------------------------
    private String CreateTrendLine(TimeFormat MeasTime, String szMeasValue)
    {
        String szDate = MeasTime.GetDateString();

        // Expects the date as day.month.year. Fewer than three tokens throws
        // NoSuchElementException, and a non-numeric day or month throws NumberFormatException.
        StringTokenizer DateTokens = new StringTokenizer(szDate, ".");

        String szDay = DateTokens.nextToken();
        int nDay = Integer.parseInt(szDay);

        // parseInt drops any leading zero, so single digits are padded back: day "5" and month "9"
        // become "05" and "09", and the line starts "09/05/" followed by the trimmed year.
        if(nDay < 10)
            szDay = "0" + String.valueOf(nDay);

        String szMonth = DateTokens.nextToken();
        int nMonth = Integer.parseInt(szMonth);

        if(nMonth < 10)
            szMonth = "0" + String.valueOf(nMonth);

        String szYear = DateTokens.nextToken();
        szYear = szYear.trim();

        StringBuffer DateBuffer = new StringBuffer();

        DateBuffer.append(szMonth);
        DateBuffer.append('/');
        DateBuffer.append(szDay);
        DateBuffer.append('/');
        DateBuffer.append(szYear);

        String szTime = MeasTime.GetTimeString(0);
        // Keeps the first five characters of the time string, e.g. hours and minutes of
        // "hh:mm:ss"; a shorter string throws StringIndexOutOfBoundsException.
        szTime = szTime.substring(0,5);

        return(DateBuffer.toString() + szTABULATOR +
               szTime + szTABULATOR + szMeasValue + szCRLF);
    }
    //--------------------------------------------------------------------------------
    private int    nReportSize                 = 20000;
    private String szSectionSeparator          = "----------------------------------------";
    private String szMeasLocTitle              = "Meas.Loc.";
    private String szMeasTypeTitle             = "Meas.Type";
    private String szUnitTitle                 = "Ph.Unit";

    private static final String szTABULATOR    = "\t";
    private static final String szCRLF         = "\r\n";
}
