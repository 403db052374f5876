package pritenix.webomt.data.report;

/** 
 * Interface to provide the different types of generated/stored reports.
 */
public interface ReportTypes
{
  /** indicates all types of reports */
  int ALL = -1;
  /** a real time report */
  int LIVE_REPORT = 0;
  /** a document with set name */
  int FIX_DOCUMENT = 1;
  /** a document with timestamp name */
  int LIVE_DOCUMENT = 2;
}
