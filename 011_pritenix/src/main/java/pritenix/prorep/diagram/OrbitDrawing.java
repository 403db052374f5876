package pritenix.prorep.diagram;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.DataLine;

/**
 * Orbit diagram.
 * 
 * @see DrawingDesktop
 * @see XyDrawing
 */

public class OrbitDrawing extends XyDrawing
{

  /**
   * Constructor.
   * 
   * @param TicksX
   *          horizontal ticks
   * @param TicksY
   *          vertical ticks
   * @param ScaleX
   *          horizontal scaling
   * @param ScaleY1
   *          first vertical scaling
   * @param ScaleY2
   *          second vertical scaling
   * @param DrawDat
   *          data to display
   * @param nStyle
   *          inherited depending draw style
   * @see XyDrawing
   * @throws NullPointerException
   *           y2 ticks not null, data not null
   * @throws IllegalArgumentException
   *           data must not be empty.
   */
  public OrbitDrawing(AxisTickPanel TicksX, AxisTickPanel TicksY, AxisScaling ScaleX, AxisScaling ScaleY1,
      AxisScaling ScaleY2, DataLine[] DrawDat, int nStyle) throws NullPointerException, IllegalArgumentException
  {
    super(TicksX, TicksY, ScaleX, ScaleY1, ScaleY2, DrawDat, nStyle);
  }

  /**
   * Handler called when mouse button is pressed down.
   * <p>
   * Single Button1 click is ignored.
   * 
   * @param Evt
   *          Mouse event to evaluate.
   */
  @Override
  public void mousePressed(MouseEvent Evt)
  {
    // Only an exact single Button1 click with no other modifier is swallowed. Double clicks, other
    // buttons and modifier combinations go to XyDrawing.
    if (Evt.getClickCount() != 1 || Evt.getModifiers() != InputEvent.BUTTON1_MASK)
      super.mousePressed(Evt);
  }

  /**
   * Orbits need no post-processing after zoom in, zoom out or a scrollbar change.
   */
  @Override
  protected void PostZoomIn(int nCoordX1, int nCoordY1, int nCoordX2, int nCoordY2)
  {
  }

  @Override
  protected void PostZoomOut()
  {
  }

  @Override
  protected void PostScrollbarVisible(boolean bVisible)
  {
  }

  /**
   * Adjusts block move size to size of orbit values array.
   */
  @Override
  protected int GetBlockMoveSize(int nLineIndex)
  {
    // -1 is returned for a line index outside DrawingData.
    int nBlockSize = -1;
    if (nLineIndex >= 0 && nLineIndex < DrawingData.length)
    {
      float[] afDataX = (float[]) DrawingData[nLineIndex].GetValuesX();
      // The block move is a tenth of the x values, e.g. 1024 points give 102. Fewer than 10 points
      // give 0. The x values must be a float array.
      nBlockSize = afDataX.length / 10;
    }
    return nBlockSize;
  }

  /**
   * Serial UID to avoid compiler warning.
   */
  static final long serialVersionUID = -4556202799499425213L;
}
