package pritenix.tools.pdf;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.RandomAccessFile;

import javax.swing.JComponent;

/**
 * Exportable for a single JComponent: one page the size of the component, holding the component at
 * 0,0, with no caching. After a successful export the PDF is read back into a byte array,
 * available from GetPDFByteArray.
 */
public class SimpleComponentExportable implements Exportable
{

  /*****************************************************************************
   * Name:         Constructor
   * Synopsis:     SimpleComponentExportable(JComponent SimpleComponent)
   * Parameters:   SimpleComponent:  the simplecomponent to be exported
   * Return value: -
   *****************************************************************************/
  public SimpleComponentExportable(JComponent SimpleComponent)
  {
    if (SimpleComponent == null)
      throw new NullPointerException("SimpleComponentExportable(): SimpleComponent is null");

    SimpleComponentObj = SimpleComponent;
  }



  /*****************************************************************************
   * Name:         GetExportElement
   * Synopsis:     ExportElement GetExportElement(int nPage, int nElement)
   * Parameters:   nPage:      no of requested page
   *               nElement:   no of requested element
   * Return value: a new ExportElement
   * Description:
   *  - returns the requested ExportElement, concerning the current state.
   *  - returns a finished ExportElement if no more element is available (all
   *    elements already requested)
   *****************************************************************************/
  public ExportElement GetExportElement(int nPage,int nElement)
  {
    ExportElement ReturnObj = null;

    // Only element 0 of page 0 is the component. The thread asks for element 1 next and gets the
    // end element, so the PDF has exactly one page.
    if (nPage == 0 && nElement == 0)
    {
      Component Comp = SimpleComponentObj;
      // With a null cache key the image is always rendered and never cached.
      Object CacheObj = null;
      Point Position = new Point();
      Position.x = 0;
      Position.y = 0;
      ReturnObj = ExportElement.CreateInstance(Comp, CacheObj, Position);
    }
    else
    {
      ReturnObj = ExportElement.CreateInstanceFinished();
    }

    return ReturnObj;
  }



  /*****************************************************************************
   * Name:         GetPageSize
   * Synopsis:     Dimension GetPageSize(int nPage)
   * Parameters:   nPage:      no of requested page
   * Return value: pagesize Dimension
   * Description:
   *  - returns the size of the component as page dimension.
   *****************************************************************************/
  public Dimension GetPageSize(int nPage)
  {
    Dimension PageDim = null;
    try {
      // Returns the same size for every page number. A component that has not been laid out yet
      // has size 0 x 0.
      PageDim = SimpleComponentObj.getSize();
    } catch (IndexOutOfBoundsException Exc)
    {
      Exc.printStackTrace();
    }
    return PageDim;
  }



  /*****************************************************************************
   * Name:         ExportFailure
   * Synopsis:     void ExportFailure(String szMessage)
   * Parameters:   szMessage: an information String of the failing container
   * Return value: -
   * Description:
   *  - is called by PdfExportThread, as soon as the export has failed.
   *****************************************************************************/
  public void ExportFailure(String szMessage)
  {
    System.out.println(szMessage);
  }



  /*****************************************************************************
   * Name:         ExportSuccessful
   * Synopsis:     void ExportSuccessful(Object ExportObj)
   * Parameters:   ExportObj: the resulting export file
   * Return value: -
   * Description:
   *  - is called by PdfExportThread, as soon as the export has ended.
   *  - reading the pdf--file is included in this method
   *****************************************************************************/
  public void ExportSuccessful(Object ExportObj)
  {
    boolean bSuccess = false;
    RandomAccessFile PdfFile = null;
    byte[] abyData = null;

    if (ExportObj != null)
    {
      if (ExportObj instanceof File)
      {
        File TargetFile = (File)ExportObj;
        try {
          PdfFile = new RandomAccessFile(TargetFile,"r");
          // The whole file is loaded into memory. The array size is the file length narrowed to
          // int.
          abyData = new byte[(int)PdfFile.length()];
          PdfFile.readFully(abyData);
          // Assigned only after a complete read, so a failed read leaves any earlier array in
          // place.
          abyPDFByteArray = abyData;
          bSuccess = true;
        } catch (Exception Exc)
        {
          Exc.printStackTrace();
        }
        finally
        {
          try {
            PdfFile.close();
          } catch (Exception Exc)
          {
            Exc.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * null until an export has succeeded. The array is set from the export thread.
   */
  public byte[] GetPDFByteArray() {return abyPDFByteArray;}
  byte[] abyPDFByteArray;
  private JComponent SimpleComponentObj;

} // end of class SimpleComponentExportable
