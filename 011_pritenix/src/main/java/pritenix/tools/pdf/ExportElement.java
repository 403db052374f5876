package pritenix.tools.pdf;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Point;

/**
 * Carries one answer of an Exportable to the export thread. It is either a component to draw at a
 * position or one of the markers for failure, page break and end. The marker factories fill in a
 * placeholder component and position, so GetExportObject and GetObjectPos never return null.
 */
public class ExportElement
{
  /*****************************************************************************
   * Name:         CreateInstance
   * Synopsis:     static ExportElement CreateInstance(
   *                  Component ExpObj,
   *                  Object    CacheObj,
   *                  Point     Pos);
   * Parameters:   ExpObj:   component to export
   *               CacheObj: object for accessing Cache (identifies ExpObj)
   *               Pos:      absolute position of ExportObject in relation to
   *                         the upper left page corner
   * Return value: ExportElement object (only OK)
   * Description:
   *  - creates an ExportElement for exporting components.
   *  - CacheObj should carry a special identification object. The same
   *    identification must be handled for all elements, that return an
   *    equal graphical representation (imageobject)!
   *  - CacheObj is null if no imageobject is cached.
   *  - only identification-Object, no ImageObj is available at this place.
   *****************************************************************************/
  public static ExportElement CreateInstance(Component ExpObj,
                                             Object    CacheObj,
                                             Point     Pos)
  {
    // Only CacheObj may be null. A null cache object disables caching for this element.
    if (ExpObj == null || Pos == null)
    {
      throw new NullPointerException(
        "ExportElement.CreateInstance(): object null");
    }
    // The Point is stored as passed, not copied, so if the caller changes it afterwards the
    // element moves.
    return new ExportElement(TYPE_OK, ExpObj, CacheObj, Pos);
  }



  /*****************************************************************************
   * Name:         CreateInstanceFailure
   * Synopsis:     static ExportElement CreateInstanceFailure();
   * Parameters:   -
   * Return value: ExportElement for identifying an export failure
   * Description:
   *  - this method is obligatory so that workerthread gets know, that
   *    an error occured while creating the requested ExportElement.
   *****************************************************************************/
  public static ExportElement CreateInstanceFailure()
  {
    // The empty Panel and Point are placeholders. The null cache object keeps markers out of the
    // image cache.
    return new ExportElement(TYPE_ERR, new Panel(), null, new Point());
  }



  /*****************************************************************************
   * Name:         CreateInstanceNextPage
   * Synopsis:     static ExportElement CreateInstanceNextPage();
   * Parameters:   -
   * Return value: ExportElement for identifying a pagebreak
   * Description:
   *  - this method is obligatory.
   *  - the worker thread waits for this ExportElement if the end
   *    of a page is reached. It does the appropriate steps for
   *    starting next page and request for the first object of this page.
   *****************************************************************************/
  public static ExportElement CreateInstanceNextPage()
  {
    return new ExportElement(TYPE_NEXT_PAGE, new Panel(), null, new Point());
  }



  /*****************************************************************************
   * Name:         CreateInstanceFinished
   * Synopsis:     static ExportElement CreateInstanceFinished();
   * Parameters:   -
   * Return value: ExportElement for action finished
   * Description:
   *  - this method is obligatory so that there is a point of exit for
   *    workerthread.
   *  - this ExportElement must be returned by GetExportElement (as a
   *    component-specific method) on appropriate place, otherwise the
   *    thread will be caught infinitely in the thread of the componentobject.
   *****************************************************************************/
  public static ExportElement CreateInstanceFinished()
  {

    Dimension myDim = new Dimension();
    Point     myPos = new Point();

    return new ExportElement(TYPE_END, new Panel(), null, new Point());
  }



  /*****************************************************************************
   * Name:         GetExportObject
   * Synopsis:     Component GetExportObject();
   * Parameters:   -
   * Return value: Component to export
   * Description:
   *  - returns the Component set with CreateInstance().
   *****************************************************************************/
  public Component GetExportObject()
  {
    return ExportObject;
  }



  /*****************************************************************************
   * Name:         GetCacheObject
   * Synopsis:     Object GetCacheObject();
   * Parameters:   -
   * Return value: the object to cache the specified component
   * Description:
   *  - returns the Object set with CreateInstance().
   *****************************************************************************/
  public Object GetCacheObject()
  {
    return CacheObject;
  }



  /*****************************************************************************
   * Name:         GetObjectPos
   * Synopsis:     Point GetObjectPos();
   * Parameters:   -
   * Return value: the position set with CreateInstance().
   * Description:
   *  - returns the position in relation to the upper left page corner.
   *****************************************************************************/
  public Point GetObjectPos()
  {
    return ObjectPos;
  }



  /*****************************************************************************
   * Name:         IsOk
   * Synopsis:     boolean IsOk();
   * Parameters:   -
   * Return value: true if exportelement-object contains a valid exportcomponent
   * Description:
   *  - returns true if the exportelement-object contains a valid exportcomponent
   *****************************************************************************/
  public boolean IsOk()
  {
    // True for every kind except TYPE_ERR, including the page break and end markers. Callers
    // therefore test IsOk first and then check for the markers.
    return nObjectType != TYPE_ERR;
  }



  /*****************************************************************************
   * Name:         IsNextPage
   * Synopsis:     boolean IsNextPage();
   * Parameters:   -
   * Return value: true if worker thread should switch to next page
   * Description:
   *  - returns true if worker thread should switch to the next page
   *****************************************************************************/
  public boolean IsNextPage()
  {
    return nObjectType == TYPE_NEXT_PAGE;
  }



  /*****************************************************************************
   * Name:         IsFinished
   * Synopsis:     boolean IsFinished();
   * Parameters:   -
   * Return value: true if worker thread is finished
   * Description:
   *  - returns true if worker thread should shut down
   *****************************************************************************/
  public boolean IsFinished()
  {
    return nObjectType == TYPE_END;
  }



  /**
   * Private so that instances only come from the factories, and each factory sets a matching type.
   */
  private ExportElement(int         nType,
                        Component   ExpObj,
                        Object      CacheObj,
                        Point       Pos)
  {
    nObjectType  = nType;
    ExportObject = ExpObj;
    CacheObject  = CacheObj;
    ObjectPos    = Pos;
  }

  private int       nObjectType;
  private Component ExportObject;
  private Object    CacheObject;
  private Point     ObjectPos;

  /**
   * Kinds of element. They are only compared for equality, so the values just need to be distinct.
   */
  private static final int TYPE_OK        = 0;
  private static final int TYPE_ERR       = 1;
  private static final int TYPE_NEXT_PAGE = 2;
  private static final int TYPE_END       = 3;

} // end of class ExportElement
