package pritenix.webomt.client.tools.oil;

import java.io.IOException;
import java.io.InputStream;

import pritenix.webomt.oil.OilContent;
import pritenix.webomt.oil.OilInfo;

/**
 * Data conversion from oil input file to {@link OilInfo} data structures.
 */
public abstract class OilDataReader {

  /*----------------------------------------------------------------------+
   |  Constructors                                                         |
   +----------------------------------------------------------------------*/

  /**
   * Constructor taking the input stream providing the oil data.
   * It the input stream is not valid, an IOException will be thrown.
   * @param IS input stream providing the oil data.
   * @throws IOException Data verification failed.
   */
  public OilDataReader(InputStream IS) throws IOException {
    // open runs from inside the base constructor, before a subclass's own field initializers and
    // constructor body. A subclass field that has an initializer is reset by it after open has
    // stored a value there. An IOException from open aborts construction.
    open( IS );
  }

  /*----------------------------------------------------------------------+
   |  Public methods                                                       |
   +----------------------------------------------------------------------*/

  /**
   * Get the headers from the input stream.
   * @return Array with the headers (via metadata).
   * @throws IOException Data verification failed.
   */
  public abstract String[] getHeaders() throws IOException;

  /**
   * Extract the oil data from the input stream for the given device type.
   * @param nTimeFrom Filter: start date.
   * @param nTimeTo Filter: end date.
   * @param nType Type of the device, the data shall be extracted.
   * @param nFlags Splitting flags (optional).
   * @param anIndex Array with indices for the data rows.
   * @param anValue Array with values for the values to get the data.
   * @param anMap Array with the mapping values.
   * @return Array with {@link OilInfo} data objects with oil data.
   * @throws IOException Data verification failed.
   */
  public abstract OilInfo[] getOilData(int nTimeFrom, int nTimeTo, int nType, int nFlags, int[] anIndex, int[] anValue, int[] anMap)
    throws IOException;

  /**
   * Perform a validation on the given date value with respect to the date format.
   * @param nValue Date value to check.
   * @return <code>true</code> = valid date value<br/>
   *         <code>false</code> = invalid date value
   */
  public abstract boolean validateDate(int nValue);

  /*----------------------------------------------------------------------+
   |  Protected methods                                                    |
   +----------------------------------------------------------------------*/

  /**
   * Open and read the input stream.
   * @param IS input stream providing the oil data.
   * @throws IOException Data verification failed.
   */
  protected abstract void open(InputStream IS) throws IOException;

  /**
   * Appends one sample time to info and treats a null array as empty. Each call allocates a new
   * array one longer and copies the old one, so n calls copy about n²/2 elements. For example, 3
   * existing times give a new array of 4 with the new time at index 3.
   */
  protected void addSampleTime(OilInfo info, int nSampleTime) {
    int[] anSampleTimes = info.getSampleTime();
    if( null == anSampleTimes ) {
      anSampleTimes = new int[1];
      anSampleTimes[0] = nSampleTime;
      info.setSampleTime(anSampleTimes);
    } else {
      int[] anSampleTimesNew = new int[anSampleTimes.length+1];
      System.arraycopy(anSampleTimes, 0, anSampleTimesNew, 0, anSampleTimes.length);
      anSampleTimesNew[anSampleTimesNew.length-1] = nSampleTime; 
      info.setSampleTime(anSampleTimesNew);
    }
  }

  /**
   * Same append rule as addSampleTime, applied to the comments. A null szComment is stored as an
   * element, not skipped.
   */
  protected void addComment(OilInfo info, String szComment) {
    String[] aszComment = info.getComments();
    if( null == aszComment ) {
      aszComment = new String[1];
      aszComment[0] = szComment;
      info.setComments(aszComment);
    } else {
      String[] aszCommentNew = new String[aszComment.length+1];
      System.arraycopy(aszComment, 0, aszCommentNew, 0, aszComment.length);
      aszCommentNew[aszCommentNew.length-1] = szComment; 
      info.setComments(aszCommentNew);
    }
  }

  /**
   * Same append rule for the samples. The array keeps the order of the calls, and a null
   * oilContent is appended as it is.
   */
  protected void addSample(OilInfo info, OilContent oilContent) {
    OilContent[] aOilContent = info.getSamples();
    if( null == aOilContent ) {
      aOilContent = new OilContent[1];
      aOilContent[0] = oilContent;
      info.setSamples(aOilContent);
    } else {
      OilContent[] aOilContentNew = new OilContent[aOilContent.length+1];
      System.arraycopy(aOilContent, 0, aOilContentNew, 0, aOilContent.length);
      aOilContentNew[aOilContentNew.length-1] = oilContent; 
      info.setSamples(aOilContentNew);
    }
  }
}
