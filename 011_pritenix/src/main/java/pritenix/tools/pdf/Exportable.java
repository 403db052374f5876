package pritenix.tools.pdf;

import java.awt.Dimension;

/**
 * Source of pages and elements for PdfExportThread. The thread asks GetPageSize for page 0 before
 * the document opens and again after every page break element, and the result must not be null.
 * GetExportElement must never return null and must eventually return the end element. Element
 * numbers restart at 0 on each page and also count elements whose component gives no image.
 */
public interface Exportable
{
  /*****************************************************************************
   * Name:         GetPageSize
   * Synopsis:     Dimension GetPageSize(int nPage);
   * Parameters:   nPage: no of requested page
   * Return value: size of the requested page
   * Description:
   *  - returns the size of the requested page.
   *****************************************************************************/
  public Dimension GetPageSize(int nPage);

  /*****************************************************************************
   * Name:         GetExportElement
   * Synopsis:     ExportElement GetExportElement(int nPage, int nElement)
   * Parameters:   nPage: no of requested page; nElement: no of requested element;
   * Return value: requested ExportElement
   * Description:
   *  - returns the requested ExportElement. If component-Thread cannot or must
   *    not handle this request immediately, it has to return interruptedexception
   *    to throw it to next level.
   *****************************************************************************/
  public ExportElement GetExportElement(int nPage,int nElement) throws InterruptedException;

  /*****************************************************************************
   * Name:         ExportSuccessful
   * Synopsis:     void ExportSuccessful(Object ExportObj);
   * Parameters:   ExportObj: may be a File-object referencing to resulting
   *               exportfile
   * Return value: -
   * Description:
   *  - signalization that export has occured successfully.
   *  - may initialize some kind of transfer or postprocessing.
   *  - function may be empty.
   *****************************************************************************/
  public void ExportSuccessful(Object ExportObj);

  /*****************************************************************************
   * Name:         ExportFailure
   * Synopsis:     void ExportFailure(String szMessage);
   * Parameters:   String szMessage
   * Return value: -
   * Description:
   *  - signalization that export has failed
   *  - shall normally print errormessage.
   *****************************************************************************/
  public void ExportFailure(String szMessage);

} // end-of-class Exportable
