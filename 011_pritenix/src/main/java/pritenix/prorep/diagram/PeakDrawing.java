package pritenix.prorep.diagram;

import java.awt.Color;
import java.awt.Graphics;

import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.DataLine;

/**
 * Class for spectrum display.
 * 
 * @see XyDrawing
 * @see DrawingDesktop
 * @see SpectrumPlotSeries
 */

public class PeakDrawing extends XyDrawing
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
  public PeakDrawing(AxisTickPanel TicksX, AxisTickPanel TicksY, AxisScaling ScaleX, AxisScaling ScaleY1,
      AxisScaling ScaleY2, DataLine[] DrawDat, int nStyle) throws NullPointerException, IllegalArgumentException
  {
    super(TicksX, TicksY, ScaleX, ScaleY1, ScaleY2, DrawDat, nStyle);
  }

  /**
   * Surrogate overrides inherited plot drawing method
   * <p>
   * Single peaks are drawn as vertical lines from the bottom, one per pixel column.
   * 
   * @param Gra
   *          reference to drawing graphics
   * @param afYDaten
   *          y-values to draw
   * @param afXDaten
   *          x-values to draw
   * @param ColLine
   *          color used for drawing
   * @param nAxis
   *          axis to scale with (1 for first y axis)
   * @see AxisScaling
   * @see java.lang.Math#rint(double)
   * @see java.awt.Graphics#setColor(Color)
   */
  @Override
  protected void DrawGraph(Graphics Gra, float[] afYDaten, float[] afXDaten, Color ColLine, int nAxis)
  {
    int nWidth = getSize().width, nHeight = getSize().height;
    float fXrate, fYrate;
    int nXpixel, nYpixel, nXpixel_old, nYpixel_old;
    int nYpixel_min, nYpixel_max;
    float fAxisMinX, fAxisMaxX, fAxisMinY, fAxisMaxY;
    float fLogMinX, fLogMaxX, fLogMinY, fLogMaxY;

    // Axis 1 selects the first y scaling, and any other value selects the second.
    AxisScaling AxisScalingY = null; // utilised y axis
    if (nAxis == 1)
      AxisScalingY = AxisScalingY1;
    else
      AxisScalingY = AxisScalingY2;

    /* get min/.. information for scaling */
    fAxisMinX = ((Float) AxisScalingX.GetMinValue()).floatValue();
    fAxisMaxX = ((Float) AxisScalingX.GetMaxValue()).floatValue();
    fAxisMinY = ((Float) AxisScalingY.GetMinValue()).floatValue();
    fAxisMaxY = ((Float) AxisScalingY.GetMaxValue()).floatValue();
    // Logs are computed even in linear mode, but they are only used when log mode is set.
    fLogMinX = (float) Math.log(fAxisMinX);
    fLogMaxX = (float) Math.log(fAxisMaxX);
    fLogMinY = (float) Math.log(fAxisMinY);
    fLogMaxY = (float) Math.log(fAxisMaxY);

    Gra.setColor(ColLine);

    nXpixel = nYpixel = nXpixel_old = nYpixel_old = 0;
    // Min and max start at the int extremes, so the first sample sets both.
    nYpixel_min = Integer.MAX_VALUE; /* max range of int */
    nYpixel_max = Integer.MIN_VALUE;
    fXrate = fYrate = -2;

    int nIndex;

    /* find fisrt in visible coord range for starting value */
    for (nIndex = 0; afXDaten[nIndex] <= fAxisMinX && nIndex < afXDaten.length - 1; nIndex++)
    {
    };
    // Steps back so the last point at or left of the axis minimum starts the plot. For example, x
    // = 1, 2, 3, 4 with min 2.5 stops at index 2 and then uses index 1.
    if (nIndex > 0)
      nIndex--;
    /* calc start pixels */
    if (AxisScalingY.GetLogMode() == false)
      fYrate = (afYDaten[nIndex] - fAxisMinY) / (fAxisMaxY - fAxisMinY);
    else
    {
      // The log is taken of the absolute value, so negative amplitudes plot by their magnitude.
      float fLogNum = (float) Math.log(Math.abs(afYDaten[nIndex]));
      fYrate = (fLogNum - fLogMinY) / (fLogMaxY - fLogMinY);
    }
    if (AxisScalingX.GetLogMode() == false)
      fXrate = (afXDaten[nIndex] - fAxisMinX) / (fAxisMaxX - fAxisMinX);
    else
    {
      float fLogNum = (float) Math.log(afXDaten[nIndex]);
      fXrate = (fLogNum - fLogMinX) / (fLogMaxX - fLogMinX);
    }
    // The rate maps onto 0 .. width - 1, e.g. rate 0.5 with width 201 gives pixel 100.
    nXpixel = (int) Math.rint((fXrate * (nWidth - 1))); /* use center of pixels */
    // Screen y grows downward, so rate 0 maps to the bottom row, height - 1.
    nYpixel = (nHeight - 1) - (int) Math.rint((fYrate * (nHeight - 1)));

    nXpixel_old = nXpixel;
    nYpixel_old = nYpixel;
    if (nYpixel < nYpixel_min)
      nYpixel_min = nYpixel;
    if (nYpixel > nYpixel_max)
      nYpixel_max = nYpixel;

    // Each pixel column gets one line from the bottom up to the smallest screen y, which is the
    // tallest peak among the samples mapped to that column. The last column is drawn after the
    // loop.
    for (nIndex++; nIndex < afYDaten.length; nIndex++)
    {
      /* calc actual pixel */
      if (AxisScalingY.GetLogMode() == false)
        fYrate = (afYDaten[nIndex] - fAxisMinY) / (fAxisMaxY - fAxisMinY);
      else
      { // do not check for positive numbers because done in axis
        float fLogNum = (float) Math.log(Math.abs(afYDaten[nIndex]));
        fYrate = (fLogNum - fLogMinY) / (fLogMaxY - fLogMinY);
      }
      if (AxisScalingX.GetLogMode() == false)
        fXrate = (afXDaten[nIndex] - fAxisMinX) / (fAxisMaxX - fAxisMinX);
      else
      {
        float fLogNum = (float) Math.log(afXDaten[nIndex]);
        fXrate = (fLogNum - fLogMinX) / (fLogMaxX - fLogMinX);
      }
      nXpixel = (int) Math.rint((fXrate * (nWidth - 1)));
      nYpixel = (nHeight - 1) - (int) Math.rint((fYrate * (nHeight - 1)));

      /* draw whole line of previous x-value once a new pixel column is reached */
      if (nXpixel != nXpixel_old)
      {
        /* draw line */
        Gra.drawLine(nXpixel_old, nHeight - 1, nXpixel_old, nYpixel_min);

        /* set next start point */
        nXpixel_old = nXpixel;
        nYpixel_old = nYpixel;
        // The reset lets the current sample, checked next, start the new column's extreme.
        nYpixel_min = Integer.MAX_VALUE;
        nYpixel_max = Integer.MIN_VALUE;
      }
      /* find minimum pixel for actual x-value */
      if (nYpixel < nYpixel_min)
        nYpixel_min = nYpixel;
      if (nYpixel > nYpixel_max)
        nYpixel_max = nYpixel;
    }
    /* write last line */
    Gra.drawLine(nXpixel_old, nHeight - 1, nXpixel_old, nYpixel_min);
  }
}
