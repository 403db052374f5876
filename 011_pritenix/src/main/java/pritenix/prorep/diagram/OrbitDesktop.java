package pritenix.prorep.diagram;

import java.awt.Dimension;

/**
 * Desktop for orbit diagrams.
 * <p>
 * The aim is to enable squared desktops when the containing window is resized.
 */
public class OrbitDesktop extends DrawingDesktop
{

  /**
   * Overrides inherited method to return square size. 
   * <p>
   * Derived from the parent size reduced by the space around the diagram.
   * @return square preferred size
   * @see ComponentX#GetPreferredSize()
   */
  @Override
  public Dimension getPreferredSize()
  {
  try
  {
    // The parent size minus the surrounding space, squared to the smaller side. For example,
    // parent 600x400 with space 100 becomes 500x300 and then 300x300.
    PreferredSize = getParent().getSize(); // get parent size (Desktops has preferred scroll pane)
    PreferredSize.height -= nSpaceY;
    PreferredSize.width -= nSpaceX;
    PreferredSize.height = Math.min(PreferredSize.height, PreferredSize.width);
    PreferredSize.width = Math.min(PreferredSize.height, PreferredSize.width);
  }
  catch (NullPointerException Exc)
  {
    // Without a parent, getParent() yields null, so the superclass preferred size is used.
    PreferredSize = super.getPreferredSize();
  }
  return PreferredSize;
  }

  /**
 * Set space around diagram (reduced to squared size and centered).
 * <p>
 * In this case parameter is the full size.
 * @param nSpaceX width
 * @param nSpaceY height 
 * @see ComponentX#SetPreferredSize(java.awt.Dimension)
 * @see ComponentX#GetPreferredSize()
 */
  public void SetSpace(int nSpaceX, int nSpaceY)
  {
   // The new space takes effect on the next getPreferredSize call.
   this.nSpaceX = nSpaceX;
   this.nSpaceY = nSpaceY;
  }
  /**
   * Used preferred size
   * @see ComponentX#GetPreferredSize()
   */
  private Dimension PreferredSize = new Dimension(50, 50);

  /**
   * Serial UID to avoid compiler warning.
   */
  static final long serialVersionUID = 5864721048239664882L;

  /**
   * Space between containing frame and desktop.
   */
  private int nSpaceX = 100, nSpaceY = 100;
}
