package pritenix.prorep.diagram;

import java.awt.Graphics;
import java.math.BigInteger;

/**
 * Ticks for level diagrams.
 * 
 * @see AxisTickPanel
 */

public class LevelAxisTickPanel extends AxisTickPanel
{

  /**
   * Constructor.
   */
  public LevelAxisTickPanel()
  {
    super(1);
  }

  /**
   * Constructor.
   * 
   * @param nDivi
   *          number of segments
   * @throws IllegalArgumentException
   *           if divisions <2
   */
  public LevelAxisTickPanel(int nDivi) throws IllegalArgumentException
  {
    super(1, nDivi);
  }

  /**
   * Set mask of passed levels set.
   * <p>
   * Bit n corresponds to level "<code>(n+1)</code>".
   * 
   * @param nMask
   * @see LevelBarDrawing
   */
  public void SetLevelMask(int nMask)
  {
    nLevelMask = nMask;
  }

  /**
   * Get mask previously set.
   * 
   * @return level mask
   * @see SetLevelMask
   */
  public int GetLevelMask()
  {
    return nLevelMask;
  }

  /**
   * Overrides superclass behaviour by including implicitely passed levels.
   * <p>
   * It is assumed that number of levels passed (implicitly by bit counting) is lower then that
   * of levels displayed - so ticks are interspersed and have to be considered.
   * 
   * @see AxisTickPanel#GetTickPositions
   * @see SetLevelMask
   */
  @Override
  public int[] GetTickPositions()
  { // extend ticks with implicit levels
    // Bit count of the mask is the number of implicitly passed levels, e.g. mask 0b101 gives 2
    // extra ticks.
    int nExtCount = BigInteger.valueOf(nLevelMask).bitCount();
    int anPos[] = new int[nNumDivisions + nExtCount + 1];
    // Returns nNumDivisions + passed levels + 1 positions, the same count that paint fills in.
    System.arraycopy(anTickPositions, 0, anPos, 0, anPos.length);
    return anPos;
  }

  /**
   * Overrides superclass paint.
   * <p>
   * Number of ticks is now number of levels displayed plus number of levels passed (bit counting).
   * Ticks are drawn in between by an extra shift.
   * 
   * @param Gra
   *          reference to graphics object to draw to
   * @see nLevelMask
   */
  @Override
  public void paint(Graphics Gra)
  {
    Gra.setColor(getForeground());
    if (ExternalScaling != null) // get new values
      nNumDivisions = ExternalScaling.GetSteps();
    int nPixels = getWidth() - 1;
    int nExtCount = BigInteger.valueOf(nLevelMask).bitCount();
    int nTotalCount = nNumDivisions + nExtCount; // draw additionally levels passed

    // The loop bound is inclusive, so nTotalCount + 1 ticks are drawn.
    for (int nIndex = 0; nIndex <= nTotalCount; nIndex++)
    {
      // Each tick sits at the centre of one of nTotalCount + 1 equal regions, e.g. 3 ticks over
      // 300 pixels land at 50, 150 and 250.
      double dRate = (nIndex + 0.5) / (nTotalCount + 1);
      anTickPositions[nIndex] = (int) Math.round((dRate * nPixels));
      // tick in middle of region
      Gra.drawLine(anTickPositions[nIndex], 0, anTickPositions[nIndex], getHeight() - 1);
    }
  }

  /**
   * Mask of implicitely passed levels.
   */
  private int nLevelMask = 0;
}
